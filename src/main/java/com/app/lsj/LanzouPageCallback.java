/*
 * Handles the answer to a load-more request. It parses the next page of folder entries, appends
 * them to the activity's two lists, and tells the adapter which range was added. A failure only
 * ends the refresh layout's loading state.
 */
package com.app.lsj;

import androidx.recyclerview.widget.RecyclerView;

import com.app.lsj.databinding.ActivityLanzouFolderBinding;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;

import apputils.RequestCallback;

/** The next page of LanzouFolderActivity's folder: appended to its list. */
public final class LanzouPageCallback extends RequestCallback {
    public final LanzouFolderPageCallback outer;

    public LanzouPageCallback(LanzouFolderPageCallback outer) {
        super(1);
        this.outer = outer;
    }

    @Override
    public void onSuccess(int code, Object result) {
        LanzouFolderActivity activity = outer.activity;
        ActivityLanzouFolderBinding binding = activity.binding;
        // Loading is marked finished before parsing, so the spinner stops even when the page turns
        // out to be malformed.
        binding.srl.finishLoadMore(true);
        try {
            HashMap<String, Object> map = new Gson().fromJson((String) result, new MapTokenD().getType());
            // The page's value is serialized back to JSON and parsed again with a list type,
            // because the first parse leaves nested values untyped.
            ArrayList<HashMap<String, Object>> page = new Gson().fromJson(new Gson().toJson(map.get(LanzouFolderCallback.decryptString(""))), new MapListTokenC().getType());
            activity.list.addAll(page);
            // The inserted range is computed from listmap, so the adapter is assumed to show
            // listmap.
            activity.listmap.addAll(page);
            RecyclerView.Adapter<?> adapter = binding.rv.getAdapter();
            if (adapter != null) {
                // The range starts at the old size. For example, if listmap grows from 20 to 30
                // items, positions 20 to 29 are announced.
                adapter.notifyItemRangeInserted(activity.listmap.size() - page.size(), page.size());
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        // false tells the refresh layout that the load failed.
        outer.activity.binding.srl.finishLoadMore(false);
    }
}
