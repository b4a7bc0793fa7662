/*
 * Serves as a refresh listener and an item-click listener through two untyped fields. For refresh
 * the fields must be a StickerFragment and a FragmentWallBinding; for item clicks they must be a
 * BrowserActivity and a String[], so an instance works only in the role matching what it was built
 * with.
 */
package app.listener;

import android.view.View;

import com.app.lsj.BrowserActivity;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.FragmentWallBinding;
import com.app.lsj.fragment.StickerFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class StickerRefreshListener implements BaseAdapter.OnItemClickListener, OnRefreshListener {
    public final Object fragment;
    public final Object binding;

    public StickerRefreshListener(Object fragment, Object binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onRefresh(RefreshLayout smartRefreshLayout) {
        // The layout is cast to SmartRefreshLayout, so a RefreshLayout of any other class throws
        // ClassCastException.
        StickerFragment.refresh((StickerFragment) fragment, (FragmentWallBinding) binding, (SmartRefreshLayout) smartRefreshLayout);
    }

    @Override
    public final void onItemClick(View view, int i, Object obj) {
        // The clicked item must be a HashMap.
        BrowserActivity.onSwitchItemClick((BrowserActivity) fragment, (String[]) binding, view, (HashMap) obj, i);
    }
}
