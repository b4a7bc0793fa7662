/*
 * Screen with one tab per entry of FirstActivity.lanzou, each tab holding an AppListFragment in a
 * ViewPager2. It depends on FirstActivity having loaded its config first, and an empty list gives
 * a screen with no tabs. initActivity styles the bars and cards and then calls initData, which
 * fills the fragment and title lists that the pager and the TabLayoutMediator read by position.
 */
package com.app.lsj;

import apputils.StringUtils;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.app.lsj.adapter.ViewPager2Adapter;
import com.app.lsj.base.BaseActivity;
import com.app.lsj.databinding.ActivityLanzouBinding;
import com.app.lsj.fragment.AppListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanzouActivity extends BaseActivity<ActivityLanzouBinding> {
		
	/**
	 * Kept in the same order as titles, so tab position i labels fragment i.
	 */
	private List<Fragment> mFragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();
	
	private ViewPager2Adapter mAdapter;
	
	private void onBackClicked(View view) {
        onBackPressed();
    }
	
	private void initData() {
		
		// Each fragment receives a text value from the entry, its index and a nested list turned
		// into typed maps by a Gson round trip.
		for (int i = 0;i<FirstActivity.lanzou.size();i++) mFragments.add(new AppListFragment(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 94))), i,new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("", 94))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType())));
		
		for(int i = 0;i<FirstActivity.lanzou.size();i++) titles.add(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 94))));
		mAdapter = new ViewPager2Adapter((FragmentActivity) context, mFragments);
		binding.viewpager.setAdapter(mAdapter);
		// ViewPager2 rejects a limit of 0, hence at least 1; otherwise every page stays alive.
		binding.viewpager.setOffscreenPageLimit(Math.max(1, mFragments.size()));
        // The mediator asks configureTab for each position's label as tabs are created.
        new TabLayoutMediator(binding.tabs, binding.viewpager, this::configureTab).attach();
	}
	
	private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }
	
	//密钥解密字符串方法
	;public static String stringDecrypt(String input , int seedValue) {
		try {
			;byte seed = (byte) (seedValue ^ 0x73);
			;int passwordLength = input.length() / 2;
			char[] passwordChars = input.toCharArray();
			byte[] passwordBytes = new byte[passwordLength];
			;byte keyLength = (byte) seed;
			//十六进制字符还原为字节
			for (int i = 0; i < passwordLength; i++) {
				int index = i * 2;
				;byte high = (byte) (("").indexOf(passwordChars[index]) << 4);
				passwordBytes[i] = (byte)(high | ("").indexOf(passwordChars[index + 1]));
			}

			// 首字节与固定值异或
			byte current = (byte) (passwordBytes[0] ^ 'j');
			passwordBytes[0] = current;

			// 其余字节依次链式异或
			for (int i = 1; i < passwordLength; i++) {
				current = (byte) (current ^ passwordBytes[i] ^ keyLength);
				passwordBytes[i] = current;
			}

			// 将字节数组转换为字符串并返回
			String result = new String(passwordBytes, "");
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
		
	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentStatusBar();
		immersionBar.navigationBarColor(R.color.md_theme_background);
		immersionBar.autoDarkModeEnable(true);
		immersionBar.keyboardEnable(false);
		immersionBar.statusBarDarkFont(!(getResources().getConfiguration().uiMode == 33));
		immersionBar.init();
		
		binding.back.setOnClickListener(this::onBackClicked);
		
		StringUtils.setCorners(context, binding.cardOne, 18, 18, 0, 0);
		StringUtils.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
		
		initData();
	}

    // Static entry points called by the listener classes
    public static void onBackClicked(LanzouActivity activity, View view) {
        activity.onBackClicked(view);
    }

    public static void configureTab(LanzouActivity activity, TabLayout.Tab tab, int position) {
        activity.configureTab(tab, position);
    }
}
