/*
 * Builds a home screen from static data held by FirstActivity: a config map for the texts, a
 * banner list and a list of tool entries. onInitView fills the header texts, sets the card corners
 * and wires the share and search cards. lazyLoad builds the banner and the tools list. A tool
 * click opens either an in-app browser with two extras or a generic intent built from a URI taken
 * from the item. Keys and actions come from a stringDecrypt copy that uses its own constants.
 */
package com.app.lsj.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import bean.BannerInfo;
import apputils.StringUtils;

import com.app.lsj.BrowserActivity;
import com.app.lsj.FirstActivity;
import com.app.lsj.SearchAppActivity;
import com.app.lsj.adapter.BannerAdapter;
import com.app.lsj.adapter.HomeToolsAdapter;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class OneFragment extends BaseFragment<FragmentOneBinding> {

    @Override
    public void lazyLoad() {
        // Any exception stops the remaining steps: a failure while building the banner also skips
        // the tools list and the notice text.
        try {
            ArrayList<BannerInfo> list = new ArrayList<>();
            for (int i = 0; i < FirstActivity.banner.size(); i++) {
                BannerInfo bannerInfo = new BannerInfo();
                // String.valueOf turns a missing key into the text "null" instead of throwing.
                bannerInfo.bannerImage = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 96)));
                bannerInfo.bannerText = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 96)));
                bannerInfo.bannerUrl = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 96)));
                list.add(bannerInfo);
                // The banner is rebuilt on every pass with the entries gathered so far; the last
                // pass holds them all.
                binding.banner.setAdapter(new BannerAdapter()).setLifecycleRegistry(getLifecycle()).create(list);
            }

            TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
            BaseAdapter adapter = new HomeToolsAdapter(FirstActivity.homeTools);
            adapter.setOnItemClickListener((view, position, item) -> openItem(view, (HashMap) item, position));
            binding.rv.setAdapter(adapter);
            binding.gdtz.setContent(String.valueOf(FirstActivity.config.get(stringDecrypt("", 96))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openItem(View v, HashMap item, int position) {
        // When the item's field matches the fixed value, the in-app browser opens and the method
        // returns; otherwise the generic intent path runs.
        if (String.valueOf(item.get(stringDecrypt("", 96))).equals(stringDecrypt("", 96))) {
            Intent intent = new Intent(v.getContext(), BrowserActivity.class);
            intent.putExtra(stringDecrypt("", 96), String.valueOf(item.get(stringDecrypt("", 96))));
            intent.putExtra(stringDecrypt("", 96), String.valueOf(item.get(stringDecrypt("", 96))));
            startActivity(intent);
            return;
        }

        try {
            // Failures such as an unparsable value or no activity to handle the intent are caught
            // and printed.
            Uri uri = Uri.parse(String.valueOf(item.get(stringDecrypt("", 96))));
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 96));
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSearch(View v) {
        Intent intent = new Intent(context, SearchAppActivity.class);
        startActivity(intent);
    }

    /**
     * Sends a shareable text taken from config through a system chooser.
     */
    private void shareApp(View v) {
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("", 96));
        intent.putExtra(stringDecrypt("", 96),
                String.valueOf(FirstActivity.config.get(stringDecrypt("", 96))));
        intent.setType(stringDecrypt("", 96));
        Intent child = Intent.createChooser(intent, stringDecrypt("", 96));
        startActivity(child);
    }

    // Decodes a hex-encoded string using a running XOR with the given key
    public static String stringDecrypt(String s, int i) {
        try {
            int i1 = s.length() / 2;
            char[] cs = s.toCharArray();
            byte[] bs = new byte[i1];
            for (int i2 = 0; i2 < i1; i2++) {
                int i3 = i2 * 2;
                int i4 = "".indexOf(cs[i3]) << 4;
                bs[i2] = (byte) ("".indexOf(cs[i3 + 1]) | i4);
            }
            // With key 96 the chaining byte is 0x60 ^ 0x15 = 0x75, and the first byte is XORed
            // with 0x39 instead of 0x68, so this copy and MusicTwoFragment's cannot be swapped.
            byte b = (byte) (i ^ 0x15);
            byte b1 = (byte) (bs[0] ^ 0x39);
            bs[0] = b1;
            for (int i2 = 1; i2 < i1; i2++) {
                b1 = (byte) (b1 ^ bs[i2] ^ b);
                bs[i2] = b1;
            }
            return new String(bs, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentOneBinding binding, FragmentActivity activity) {
        // String.valueOf shows "null" when a config key is absent.
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 96))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 96))));
        binding.text.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 96))));
        StringUtils.setCorners(context, binding.cardOne, 12, 12, 0, 0);
        StringUtils.setCorners(context, binding.cardTwo, 24, 24, 24, 24);

        // Both cards call private methods through method references.
        binding.iconCard.setOnClickListener(this::shareApp);
        binding.searchCard.setOnClickListener(this::openSearch);
    }

    // Static entry points called by the listener classes
    public static void onShareClick(OneFragment fragment, View view) {
        fragment.shareApp(view);
    }

    /**
     * Lets code outside the class reach the private search handler.
     */
    public static void onSearchClick(OneFragment fragment, View view) {
        fragment.openSearch(view);
    }
}
