/*
 * Handles the reply to a next-page request for AppListFragment's list. It stops the load-more
 * spinner and decodes the page from one field of the JSON reply. It then appends the page to both
 * of the fragment's lists and tells the adapter about only the new rows.
 */
package com.app.lsj.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;

import apputils.RequestCallback;

/** The next page of an app list tab: appended to its list. */
public final class AppListLoadMoreCallback extends RequestCallback {
    public final AppListPageCallback parent;

    public AppListLoadMoreCallback(AppListPageCallback parent) {
        super(1);
        this.parent = parent;
    }

    @Override
    public void onSuccess(int code, Object result) {
        // The spinner is marked successful before parsing, so a reply that fails to parse still
        // ends the load without an error state.
        parent.binding.srl.finishLoadMore(true);
        AppListFragment fragment = parent.fragment;
        try {
            HashMap<String, Object> map = new Gson().fromJson((String) result, new AppListResponseToken().getType());
            // Serializing the nested value and parsing it again turns Gson's generic object into
            // the typed list of maps.
            ArrayList<HashMap<String, Object>> page = new Gson().fromJson(new Gson().toJson(map.get(AppListLoadCallback.decodeString(""))), new AppListItemsToken().getType());
            fragment.list.addAll(page);
            fragment.listmap.addAll(page);
            RecyclerView.Adapter<?> adapter = parent.binding.rv.getAdapter();
            if (adapter != null) {
                // New rows start at the old size: with 20 rows and a page of 10, the insert starts
                // at 20 with a count of 10.
                adapter.notifyItemRangeInserted(fragment.listmap.size() - page.size(), page.size());
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            // Malformed JSON, or a missing field that leaves page null, lands here before either
            // list is changed.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        parent.binding.srl.finishLoadMore(false);
    }
}
