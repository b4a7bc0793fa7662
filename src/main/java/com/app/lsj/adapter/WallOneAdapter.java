/*
 * Binds each map in the list to an image row and loads the picture address it holds with Glide.
 * BaseAdapter inflates ItemImageBinding for every view type and wires the clicks.
 */
package com.app.lsj.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.lsj.databinding.ItemImageBinding;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.fragment.WallFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/** A grid of wallpapers: each row's picture. */
public class WallOneAdapter extends BaseAdapter<HashMap<String, Object>> {

    public WallOneAdapter(ArrayList<HashMap<String, Object>> list) {
        super(list);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        // context comes from BaseAdapter, set when the holder was created, so it is filled in
        // here. The map value is passed through String.valueOf before loading, and centerCrop
        // fills the cell and crops the overflow.
        Glide.with(context).load(String.valueOf(item.get(WallFragment.stringDecrypt("", 64)))).centerCrop()
                .into(((ItemImageBinding) binding).image);
    }
}
