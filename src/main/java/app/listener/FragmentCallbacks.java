/*
 * Acts as item-click, pull-to-refresh and load-more listener in one type, forwarding each callback
 * to a static handler. Each callback casts owner and arg to different types, so an instance is
 * registered only for the callback whose casts match the objects it was built with.
 */
package app.listener;

import android.view.View;

import com.app.lsj.DownActivity;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.FragmentAppListBinding;
import com.app.lsj.databinding.FragmentMusicTwoBinding;
import com.app.lsj.fragment.AppListFragment;
import com.app.lsj.fragment.HlxAppFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class FragmentCallbacks implements BaseAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    public final Object owner;
    public final Object arg;
    public FragmentCallbacks(Object owner, Object arg) {
        this.owner = owner;
        this.arg = arg;
    }
    @Override
    public final void onRefresh(RefreshLayout layout) {
        // The layout is cast down to SmartRefreshLayout, so this listener must be set on that
        // concrete layout.
        HlxAppFragment.refreshList((HlxAppFragment) owner, (FragmentMusicTwoBinding) arg, (SmartRefreshLayout) layout);
    }
    @Override
    public final void onItemClick(View view, int index, Object data) {
        // Here arg must be a String array and the item data a HashMap, and the position is passed
        // last rather than second.
        DownActivity.onSwitchItemClick((DownActivity) owner, (String[]) arg, view, (HashMap<String, Object>) data, index);
    }
    @Override
    public final void onLoadMore(RefreshLayout callback) {
        AppListFragment.loadMore((AppListFragment) owner, (FragmentAppListBinding) arg, callback);
    }
}
