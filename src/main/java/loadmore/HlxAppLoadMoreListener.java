/*
 * Passes the load-more callback and its layout on to HlxAppFragment's static loadMoreList, with
 * the fragment and binding fixed at construction.
 */
package loadmore;

import com.app.lsj.databinding.FragmentMusicTwoBinding;
import com.app.lsj.fragment.HlxAppFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/** Pull up to load the next page of the HlxAppFragment list. */
public final class HlxAppLoadMoreListener implements OnLoadMoreListener {
    public final HlxAppFragment fragment;
    public final FragmentMusicTwoBinding binding;

    public HlxAppLoadMoreListener(HlxAppFragment fragment, FragmentMusicTwoBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The layout is passed uncast, so any RefreshLayout can call in.
        HlxAppFragment.loadMoreList(fragment, binding, refreshLayout);
    }
}
