/*
 * Handles the app-list response: Gson parses the body into the fragment's map, one entry of that
 * map is converted into a list of items, and the items are appended to the fragment's listmap. It
 * then ends the pull-to-refresh and swaps the placeholder layout for the RecyclerView. Any parse
 * error goes to onFailure, which reverses that swap. decodeString produces the keys used for the
 * map lookups.
 */
package com.app.lsj.fragment;

import com.google.gson.JsonSyntaxException;

import com.google.gson.Gson;

import android.view.Gravity;
import android.view.View;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.lsj.adapter.AppListAdapter;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.FragmentAppListBinding;

import apputils.RequestCallback;
import itemclick.AppListItemClickListener;

public final class AppListLoadCallback extends RequestCallback {
    public final AppListPageCallback parent;

    public AppListLoadCallback(AppListPageCallback parent) {
        super(1);
        this.parent = parent;
    }

    @Override
    public final void onSuccess(int responseCode, Object data) {
        String respon = (String) data;
        try {
            FragmentAppListBinding fragmentAppListBinding = parent.binding;
            AppListFragment appListFragment = parent.fragment;
            appListFragment.map = new Gson().fromJson(respon, new AppListResponseToken().getType());
            // The entry is re-serialized and parsed again to turn Gson's generic value into the
            // typed list. A missing key gives null, which parses back to a null list, so addAll
            // throws a NullPointerException that the catch sends to onFailure.
            appListFragment.list = new Gson().fromJson(new Gson().toJson(appListFragment.map.get(decodeString(""))), new AppListItemsToken().getType());
            // This appends rather than replaces, so repeated successes accumulate items.
            appListFragment.listmap.addAll(appListFragment.list);
            fragmentAppListBinding.srl.finishRefresh(true);
            fragmentAppListBinding.layout.setVisibility(View.GONE);
            fragmentAppListBinding.rv.setVisibility(View.VISIBLE);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            onFailure();
        }
        // This runs after both the success path and the failure path, so an adapter over the
        // accumulated listmap is always installed.
        TransitionManager.beginDelayedTransition(parent.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400L));
        BaseAdapter baseAdapter = new AppListAdapter(parent.fragment.listmap);
        baseAdapter.setOnItemClickListener(new AppListItemClickListener(this));
        parent.binding.rv.setAdapter(baseAdapter);
    }

    @Override
    public final void onFailure() {
        parent.binding.srl.finishRefresh(false);
        parent.binding.layout.setVisibility(View.VISIBLE);
        parent.binding.rv.setVisibility(View.GONE);
    }

    // Hex string decoded with a chained XOR
    public static String decodeString(String key) {
        try {
            String string="";
            int len = key.length() / 2;
            char[] charArray = key.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                bytes[i] = (byte) (string.indexOf(charArray[pos]) << 4 | string.indexOf(charArray[pos + 1]));
            }

            bytes[0] = (byte) (bytes[0] ^ 0x70);
            for (int i = 1; i < len; i++) {
                // Bytes are processed left to right, so bytes[i - 1] is already decoded; for
                // example, hex bytes {0x10, 0x20} become 0x10 ^ 0x70 = 0x60, then 0x20 ^ 0x60 =
                // 0x40.
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ (byte) 0);
            }

            return new String(bytes, string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
