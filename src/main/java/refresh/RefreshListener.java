/*
 * Passes SmartRefreshLayout's refresh callback to a static method of AppListFragment, along with
 * the fragment and binding given at construction.
 */
package refresh;

import com.app.lsj.databinding.FragmentAppListBinding;
import com.app.lsj.fragment.AppListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** Pull to refresh of an app list tab: reloads its first page. */
public final class RefreshListener implements OnRefreshListener {
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public RefreshListener(AppListFragment fragment, FragmentAppListBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The cast expects the listener to sit on a SmartRefreshLayout; any other RefreshLayout
        // throws ClassCastException here.
        AppListFragment.refresh(fragment, binding, (SmartRefreshLayout) refreshLayout);
    }
}
