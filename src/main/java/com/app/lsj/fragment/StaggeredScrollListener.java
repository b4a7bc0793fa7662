/*
 * Acts only when a RecyclerView's scroll state changes to idle. It then asks the held layout
 * manager to work out again which column each item belongs to.
 */
package com.app.lsj.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** Lets a staggered grid without gap handling lay its columns out again once scrolling stops. */
public final class StaggeredScrollListener extends RecyclerView.OnScrollListener {
    public final StaggeredGridLayoutManager manager;

    public StaggeredScrollListener(StaggeredGridLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Drags, flings and settling are ignored, so the columns never reshuffle while the list is
        // still moving.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            manager.invalidateSpanAssignments();
        }
    }
}
