/*
 * Passes the load-more callback and its layout on to HlxSqAppFragment's static loadMoreList, with
 * the fragment and binding fixed at construction.
 */
package loadmore;

import com.app.lsj.databinding.FragmentMusicTwoBinding;
import com.app.lsj.fragment.HlxSqAppFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/** Pull up to load the next page of the HlxSqAppFragment list. */
public final class HlxSqAppLoadMoreListener implements OnLoadMoreListener {
    public final HlxSqAppFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public HlxSqAppLoadMoreListener(HlxSqAppFragment fragment, FragmentMusicTwoBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Unlike the refresh listeners, this one makes no cast of the layout.
        HlxSqAppFragment.loadMoreList(fragment, binding, refreshLayout);
    }
}
