/*
 * Shows a header filled from the shared FirstActivity.config map and a list of notices taken from
 * FirstActivity.inform. onInitView sets the header texts, the card corners and the icon-card
 * listener. lazyLoad builds the notice adapter. The static onInformClick and onIconClick entries
 * lead to openBrowser, which starts BrowserActivity with two values from the clicked item's map.
 * They also lead to showChooser, which sends an implicit intent built from decoded strings and a
 * config value through the system chooser.
 */
package com.app.lsj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.lsj.BrowserActivity;
import com.app.lsj.FirstActivity;
import com.app.lsj.adapter.InformListAdapter;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentThreeBinding;
import com.just.agentweb.AgentWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import apputils.StringUtils;
import itemclick.InformClickListener;
import app.listener.DialogClickListener2;

public class ThreeFragment extends BaseFragment<FragmentThreeBinding> {
    
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    public AgentWeb mAgentWeb;

    /**
     * String.valueOf turns a missing map key into the text "null" rather than failing.
     */
    private void openBrowser(View view, HashMap map, int position) {
        Intent intent = new Intent(view.getContext(), BrowserActivity.class);
        intent.putExtra(stringDecrypt("", 126), String.valueOf(map.get(stringDecrypt("", 126))));
        intent.putExtra(stringDecrypt("", 126), String.valueOf(map.get(stringDecrypt("", 126))));
        startActivity(intent);
    }

    private void showChooser(View view) {
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("", 126));
        intent.putExtra(stringDecrypt("", 126),
                String.valueOf(FirstActivity.config.get(stringDecrypt("", 126))));
        intent.setType(stringDecrypt("", 126));
        // createChooser always shows a picker, even when a default handler exists for the intent.
        startActivity(Intent.createChooser(intent, stringDecrypt("", 126)));
    }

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
            // Seed 126 (0x7e) XOR 0x2c gives the key 0x52 for every call in this class.
            byte key = (byte) (seed ^ 0x2c);
            // Raw bytes 0x10, 0x20 give 0x10^0x4d = 0x5d, then 0x5d^0x20^0x52 = 0x2f.
            byte value = (byte) (bytes[0] ^ 0x4d);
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
     * showChooser.
     */
    public static void onIconClick(ThreeFragment fragment, View view) {
        fragment.showChooser(view);
    }

    /**
     * Takes the fragment explicitly so an outside click listener can reach the private
     * openBrowser.
     */
    public static void onInformClick(ThreeFragment fragment, View view, HashMap map, int position) {
        fragment.openBrowser(view, map, position);
    }
    
      /**
       * Any exception while building or binding the adapter is logged and leaves the list without
       * an adapter.
       */
      @Override
public void lazyLoad() {
        try {TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
        
            BaseAdapter adapter = new InformListAdapter(FirstActivity.inform);
            adapter.setOnItemClickListener(new InformClickListener(this));
            binding.rv.setAdapter(adapter);
        
        } catch (Exception e) {
            e.printStackTrace();
        }
        }

    
      /**
       * Header texts come from config through String.valueOf, so a missing key shows "null". The
       * first card gets 12 on the first two corner values and 0 on the other two; the second card
       * gets 24 on all four.
       */
      @Override
public void onInitView(Bundle _savedInstanceState, FragmentThreeBinding binding, FragmentActivity _fragmentActivity_getContext) {

        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 126))));binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 126))));StringUtils.setCorners(context,binding.cardOne,12,12,0,0);StringUtils.setCorners(context,binding.cardTwo,24,24,24,24);binding.iconCard.setOnClickListener(new DialogClickListener2(2, this));
        
        
      }

}
