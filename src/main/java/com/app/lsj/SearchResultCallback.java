/*
 * Handles the search answer. It closes the loading dialog, replaces the activity's listmap with
 * the parsed results, and finds which lanzou source the activity's url belongs to. It then
 * installs a fresh adapter whose item clicks carry that source index. The instance decoder uses
 * the shared hex-pair and chained-XOR scheme with its own keys.
 */
package com.app.lsj;

import com.app.lsj.adapter.AppListAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener.SearchItemClickListener;
import apputils.RequestCallback;
import apputils.StringUtils;

/** The results of SearchAppActivity's search: listed, each opening as SearchItemClickListener says. */
public final class SearchResultCallback extends RequestCallback {
    public final SearchPageCallback callback;

    public SearchResultCallback(SearchPageCallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, Object result) {
        // Runs on success and failure alike. showLoading must have run first, or loadingDialog is
        // null here.
        StringUtils.loadingDialog.dismiss();
        SearchAppActivity activity = callback.activity;
        try {
            HashMap<String, Object> map = new Gson().fromJson((String) result, new MapTokenA().getType());
            // The list value is serialized back to JSON and parsed again with a list type, because
            // the first parse leaves nested values untyped.
            ArrayList<HashMap<String, Object>> found = new Gson().fromJson(new Gson().toJson(map.get(decryptString(""))), new MapListTokenA().getType());
            // If the JSON fails to parse above, this is never reached and the previous results
            // stay in the list.
            activity.listmap.clear();
            activity.listmap.addAll(found);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // source ends as the index of the last lanzou entry whose field equals activity.url, or 0
        // when none matches. For example, matches at 1 and 3 give 3.
        int source = 0;
        for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
            if (String.valueOf(FirstActivity.lanzou.get(i).get(SearchAppActivity.stringDecrypt("", 101))).equals(activity.url)) {
                source = i;
            }
        }
        // A new adapter is set even after a failed parse, so the list shows whatever listmap
        // holds.
        AppListAdapter adapter = new AppListAdapter(activity.listmap);
        adapter.setOnItemClickListener(new SearchItemClickListener(this, source));
        activity.binding.rv.setAdapter(adapter);
    }

    @Override
    public void onFailure() {
        StringUtils.loadingDialog.dismiss();
    }

    // Hex pairs, then a chained XOR.
    public String decryptString(String encoded) {
        try {
            byte[] bytes = new byte[encoded.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ("".indexOf(encoded.charAt(i * 2)) << 4 | "".indexOf(encoded.charAt(i * 2 + 1)));
            }
            bytes[0] ^= 0x15;
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] ^= bytes[i - 1] ^ 0x4a;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
