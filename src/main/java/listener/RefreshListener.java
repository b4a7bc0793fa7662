/*
 * Passes SmartRefreshLayout's refresh callback to a static method of VxatAppFragment, along with
 * the fragment and binding given at construction.
 */
package listener;

import com.app.lsj.databinding.FragmentVxatAppBinding;
import com.app.lsj.fragment.VxatAppFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** Pull to refresh of the app search tab: reloads its first page. */
public final class RefreshListener implements OnRefreshListener {
    public final VxatAppFragment fragment;
    public final FragmentVxatAppBinding binding;

    public RefreshListener(VxatAppFragment fragment, FragmentVxatAppBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The cast expects the listener to sit on a SmartRefreshLayout; any other RefreshLayout
        // throws ClassCastException here.
        VxatAppFragment.refresh(fragment, binding, (SmartRefreshLayout) refreshLayout);
    }
}
