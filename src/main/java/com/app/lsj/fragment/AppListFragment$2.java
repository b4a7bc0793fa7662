package com.app.lsj.fragment;

import com.app.lsj.databinding.FragmentAppListBinding;

import apputils.ClickHost;

/**
 * The request callback of AppListFragment's page requests, under the name that its load callbacks
 * use: the fragment and the binding of its list.
 */
public abstract class AppListFragment$2 extends ClickHost {
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public AppListFragment$2(AppListFragment fragment, FragmentAppListBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }
}
