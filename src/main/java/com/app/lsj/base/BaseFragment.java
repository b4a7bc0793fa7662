/*
 * Fragment base with reflective view binding and one-shot lazy loading. onCreateView inflates the
 * binding into the container without attaching it and calls onInitView before returning the root.
 * onResume calls lazyLoad only the first time, and loaded lives as long as the fragment instance,
 * so recreating the view does not load again.
 */
package com.app.lsj.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Fragment base: inflates the view binding named by the type argument, calls onInitView with it,
 * and lazyLoad once, the first time the fragment is shown.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {

    public VB binding;
    public FragmentActivity context;
    private boolean loaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached, so context is always an activity
        // here.
        context = requireActivity();
        binding = Bindings.inflate(getClass(), inflater, container);
        onInitView(savedInstanceState, binding, context);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    public abstract void onInitView(Bundle savedInstanceState, VB binding, FragmentActivity activity);

    public abstract void lazyLoad();
}
