package com.app.lsj.fragment;

import com.app.lsj.databinding.FragmentAppListBinding;

import apputils.ClickHost;

/**
 * The request callback of AppListFragment's page requests: the fragment and the binding of its list.
 */
public abstract class AppListPageCallback extends ClickHost {
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public AppListPageCallback(AppListFragment fragment, FragmentAppListBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }
}
