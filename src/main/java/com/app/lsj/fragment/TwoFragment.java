/*
 * Builds a tabbed pager of app lists from FirstActivity.lanzou, with one AppListFragment and one
 * tab title for each entry. The header texts come from FirstActivity.config. The static
 * onSearchClick and onDownloadsClick entries lead to launchSearch and launchDownloads, which start
 * SearchAppActivity and DownActivity. lazyLoad is empty, so all setup happens in onInitView.
 */
package com.app.lsj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.lsj.DownActivity;
import com.app.lsj.FirstActivity;
import com.app.lsj.SearchAppActivity;
import com.app.lsj.adapter.ViewPager2Adapter;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentTwoBinding;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import apputils.StringUtils;
import com.google.gson.Gson;
import app.listener.ActivityClickListener;
import app.listener.NavClickListener2;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TwoFragment extends BaseFragment<FragmentTwoBinding> {
    
    /**
     * This list and titles run in parallel: the same index gives the page and its tab label.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ViewPager2Adapter mAdapter;

    // Decodes a string stored as character pairs and chained with XOR.
    public static String stringDecrypt(String s, int seed) {
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // Seed 90 (0x5a) XOR 0x4f gives the key 0x15 for every call in this class.
            byte key = (byte) (seed ^ 0x4f);
            // Raw bytes 0x50, 0x25 give 0x50^0x40 = 0x10, then 0x10^0x25^0x15 = 0x20.
            byte value = (byte) (bytes[0] ^ 0x40);
            bytes[0] = value;
            for (int index = 1; index < length; index++) {
                value = (byte) (value ^ bytes[index] ^ key);
                bytes[index] = value;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Takes the fragment explicitly so an outside click listener can reach the private
     * launchSearch.
     */
    public static void onSearchClick(TwoFragment fragment, View view) {
        fragment.launchSearch(view);
    }

    public static void onDownloadsClick(TwoFragment fragment, View view) {
        fragment.launchDownloads(view);
    }
    
      @Override
public void lazyLoad() {}

    
      @Override
public void onInitView(Bundle _savedInstanceState, FragmentTwoBinding binding, FragmentActivity _fragmentActivity_getContext) {

        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 90))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 90))));
        StringUtils.setCorners(context,binding.cardOne,12,12,0,0);
        StringUtils.setCorners(context,binding.cardTwo,24,24,24,24);

        // Each lanzou entry adds one page; an empty lanzou leaves the pager with no pages and no
        // tabs.
        for (int i = 0; i < FirstActivity.lanzou.size(); i++) {

            // The nested value goes out to JSON and back through Gson to turn it into an ArrayList
            // of HashMaps. A value that cannot take that shape throws out of onInitView, and Gson
            // reads numbers in it as Double.
            mFragments.add(new AppListFragment(String.valueOf( FirstActivity.lanzou.get(i).get(stringDecrypt("", 90))),i,new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("", 90))),new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType())));
            titles.add(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 90))));
        }



        mAdapter = new ViewPager2Adapter(context, mFragments);
        binding.viewpager.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current page alive.
        binding.viewpager.setOffscreenPageLimit(3);
        // attach must come after setAdapter, because TabLayoutMediator needs the pager's adapter
        // at that point; each tab's label is read from titles at its position.
        new TabLayoutMediator(binding.tabs,binding.viewpager,(TabLayout.Tab tab, int position) -> tab.setText(titles.get(position))).attach();


        binding.iconCard.setOnClickListener(new NavClickListener2(2, this));
        binding.searchCard.setOnClickListener(new ActivityClickListener(5, this));

        

      }
    
    private void launchSearch(View view){
        Intent intent = new Intent(context, SearchAppActivity.class);startActivity(intent);
      
    }
    
    
    /**
     * Opens the downloads screen using the fragment's context.
     */
    private void launchDownloads(View view){
        Intent intent = new Intent(context, DownActivity.class);startActivity(intent);
      
    }

}
