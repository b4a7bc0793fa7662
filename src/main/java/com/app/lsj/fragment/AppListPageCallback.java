/*
 * Base for AppListFragment's request callbacks. It keeps the fragment and its binding so
 * subclasses can reach the lists, the refresh layout and the adapter, and it passes 1 to
 * RequestCallback.
 */
package com.app.lsj.fragment;

import com.app.lsj.databinding.FragmentAppListBinding;

import apputils.RequestCallback;

/**
 * The request callback of AppListFragment's page requests: the fragment and the binding of its list.
 */
public abstract class AppListPageCallback extends RequestCallback {
    public final AppListFragment fragment;
    public final FragmentAppListBinding binding;

    public AppListPageCallback(AppListFragment fragment, FragmentAppListBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }
}
