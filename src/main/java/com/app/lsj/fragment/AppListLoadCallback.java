package com.app.lsj.fragment;

import com.google.gson.JsonSyntaxException;

import com.google.gson.Gson;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.lsj.adapter.AppListAdapter;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.FragmentAppListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import apputils.ClickHost;

public final class AppListLoadCallback extends ClickHost {
    public final AppListFragment$2 parent;

    public AppListLoadCallback(AppListFragment$2 appListFragment$2) {
        super(1);
        this.parent = appListFragment$2;
    }

    @Override
    public final void onSuccess(int responseCode, Object data) {
        String respon = (String) data;
        AppListFragment$2 appListFragment$2 = parent;
        try {
            FragmentAppListBinding fragmentAppListBinding = appListFragment$2.binding;
            AppListFragment appListFragment = appListFragment$2.fragment;
            appListFragment.map = (HashMap) new Gson().fromJson(respon, new AppListResponseToken().getType());
            appListFragment.list = (ArrayList) new Gson().fromJson(new Gson().toJson(appListFragment.map.get(decodeString(""))), new AppListItemsToken().getType());
            appListFragment.listmap.addAll(appListFragment.list);
            fragmentAppListBinding.srl.finishRefresh(true);
            fragmentAppListBinding.layout.setVisibility(8);
            fragmentAppListBinding.rv.setVisibility(0);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            onFailure();
        }
        TransitionManager.beginDelayedTransition(appListFragment$2.binding.rv, new Slide(80).setDuration(400L));
        BaseAdapter baseAdapter = new AppListAdapter(appListFragment$2.fragment.listmap);
        baseAdapter.setOnItemClickListener(new androidx.constraintlayout.core.state.ufeddu628u640u642_2(this));
        appListFragment$2.binding.rv.setAdapter(baseAdapter);
    }

    @Override
    public final void onFailure() {
        AppListFragment$2 appListFragment$2 = parent;
        appListFragment$2.binding.srl.finishRefresh(false);
        appListFragment$2.binding.layout.setVisibility(0);
        appListFragment$2.binding.rv.setVisibility(8);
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
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ (byte) 0);
            }

            return new String(bytes, string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
