/*
 * Hosts a search screen made of a text field, a mode switcher card and a tab strip over a
 * ViewPager2. The switcher list is built from six entries, and each entry holds a title, a content
 * string and a picture URL. Choosing a mode, pressing the keyboard search action or tapping the
 * search label calls switchTab. switchTab refills the shared titles and fragments lists, sets a
 * fresh pager adapter and replaces the TabLayoutMediator. Listener classes built with this
 * activity reach the private handlers through the static dispatch methods at the end.
 */
package com.app.lsj;

import apputils.StringUtils;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import app.listener.ActivityCallbacks;
import app.listener.MenuClickListener;
import app.listener.MusicTabListener;
import app.listener.NavClickListener;
import app.listener.SniffAudioListener;
import app.listener.SwitchItemListener;
import app.listener.ViewClickRouter;

import com.app.lsj.adapter.SwitchListAdapter;
import com.app.lsj.adapter.ViewPager2Adapter;
import com.app.lsj.base.BaseActivity;
import com.app.lsj.databinding.ActivitySearchBinding;
import com.app.lsj.fragment.HcWallFragment;
import com.app.lsj.fragment.HlxAppFragment;
import com.app.lsj.fragment.HlxSqAppFragment;
import com.app.lsj.fragment.MusicOneFragment;
import com.app.lsj.fragment.MusicTwoFragment;
import com.app.lsj.fragment.SniffAudioFragment;
import com.app.lsj.fragment.SniffImageFragment;
import com.app.lsj.fragment.SniffVideoFragment;
import com.app.lsj.fragment.SniffWebFragment;
import com.app.lsj.fragment.StickerFragment;
import com.app.lsj.fragment.VxatAppFragment;
import com.app.lsj.fragment.WallFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> {

    /**
     * Turns a string of character pairs into bytes and unscrambles them. Each pair gives one byte:
     * the position of the first character in strF becomes the high four bits, and the position of
     * the second becomes the low four bits. An odd trailing character is ignored because the
     * length is divided by two. The first byte is XORed with 16. Every later byte is XORed with
     * its already-restored predecessor and with key. strF is also passed as the charset name to
     * the String constructor. Any exception is printed and gives "".
     */
    public static String stringDecrypt(String strE, int i) {
        try {
            String strF = "";

            int iLen = strE.length() / 2;
            char[] cArr = strE.toCharArray();
            byte[] bArr = new byte[iLen];
            for (int iPos = 0; iPos < iLen; iPos++) {
                bArr[iPos] = (byte) ((strF.indexOf(cArr[iPos * 2]) << 4) | strF.indexOf(cArr[(iPos * 2) + 1]));
            }
            // With i = 89 the key is 89 ^ 7 = 94 (0x5E). Suppose the raw bytes are 0x20 and 0x41.
            // The first becomes 0x20 ^ 0x10 = 0x30, and the second becomes 0x41 ^ 0x30 ^ 0x5E =
            // 0x2F.
            byte key = (byte) (i ^ 0b0111);
            bArr[0] = (byte) (bArr[0] ^ 0b10000);
            // The loop has to run forward, because each step reads bArr[iPos2 - 1] after that byte
            // has already been restored in place.
            for (int iPos2 = 1; iPos2 < iLen; iPos2++) {
                bArr[iPos2] = (byte) (bArr[iPos2] ^ bArr[iPos2 - 1] ^ key);
            }
            return new String(bArr, strF);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Each of these fragment fields is reassigned only when switchTab builds its mode. A field
     * keeps its last instance after the user switches to another mode, which is why onBackPressed
     * checks the switch button text as well as the field.
     */
    public SniffWebFragment sniffWebFragment;
    public SniffImageFragment sniffImageFragment;
    public SniffVideoFragment sniffVideoFragment;
    public SniffAudioFragment sniffAudioFragment;
    public MusicOneFragment musicOneFragment;
    public MusicTwoFragment musicTwoFragment;
    public WallFragment wallFragment1;
    public WallFragment wallFragment2;
    public StickerFragment stickerFragment;
    public HcWallFragment hcWallFragment;

    public VxatAppFragment vxatAppFragment;
    public HlxAppFragment hlxAppFragment;
    public HlxSqAppFragment hlxSqAppFragment;

    /**
     * These are parallel lists: titles.get(n) labels the tab for fragments.get(n). switchTab
     * clears and refills both lists, and the tab configuration callbacks read titles by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Navigation goes back inside the web page only when four conditions hold: the switch
        // button shows one particular mode label, a web fragment exists, the pager is on page 0,
        // and mAgentWeb.back() returns true. Thanks to short-circuiting, back() is called only
        // when the first three conditions already hold. In every other case the activity finishes.
        if (!binding.switchButton.getText().equals(stringDecrypt("", 89)) || sniffWebFragment == null || binding.viewpager.getCurrentItem() != 0 || !sniffWebFragment.mAgentWeb.back()) {
            finish();
        } else {
            sniffWebFragment.mAgentWeb.getWebCreator().getWebView().goBack();
        }
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before super.onDestroy(). sniffWebFragment is non-null once
        // any sniff search has run, even if another mode is now active.
        if (sniffWebFragment != null) {
            sniffWebFragment.mAgentWeb.getWebCreator().getWebView().destroy();
        }
        super.onDestroy();
    }

    public ActivitySearchBinding getBinding() {
        return binding;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(R.color.md_theme_background);
        immersionBar.autoDarkModeEnable(true);
        // uiMode 33 is night mode on a normal-type device
        immersionBar.keyboardEnable(getResources().getConfiguration().uiMode != 33);
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        // Keeps the search label in step with the text field. When the field is emptied, the
        // results are also hidden.
        binding.searchEdit.addTextChangedListener(new TextWatcher() {

            // Uses the same pair-to-byte and chained-XOR scheme as stringDecrypt. Here the key is
            // fixed at 72 and the first-byte mask is 60, and keyString serves as both the lookup
            // table and the charset name.
            public static String decryptText(String encryptedText) {
                try {
                    String keyString = "";

                    // 将加密文本转换为字节数组
                    int length = encryptedText.length() / 2;
                    char[] encryptedChars = encryptedText.toCharArray();
                    byte[] encryptedBytes = new byte[length];
                    for (int i = 0; i < length; i++) {
                        encryptedBytes[i] = (byte) ((keyString.indexOf(encryptedChars[i * 2]) << 4) | keyString.indexOf(encryptedChars[i * 2 + 1]));
                    }

                    // 解密字节数组
                    byte key = 0b01001000;
                    encryptedBytes[0] = (byte) (encryptedBytes[0] ^ 0b111100);
                    for (int i = 1; i < encryptedBytes.length; i++) {
                        encryptedBytes[i] = (byte) (encryptedBytes[i] ^ encryptedBytes[i - 1] ^ key);
                    }

                    // 将解密后的字节数组转换为文本
                    return new String(encryptedBytes, keyString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(
                    CharSequence charSequence, int i, int i2, int i3) {
                if (TextUtils.isEmpty(charSequence)) {
                    binding.searchText.setText(decryptText(""));
                    // The transition has to begin before the visibility changes so that hiding the
                    // tabs and pager animates inside the app bar.
                    TransitionManager.beginDelayedTransition(binding.appBarLayout, new AutoTransition());
                    binding.tabs.setVisibility(View.GONE);
                    binding.viewpager.setVisibility(View.GONE);
                } else {
                    binding.searchText.setText(decryptText(""));
                }
            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }
        });

        String[] titlesData = {
                stringDecrypt("", 89),
                stringDecrypt("", 89),
                stringDecrypt("", 89),
                stringDecrypt("", 89),
                stringDecrypt("", 89),
                stringDecrypt("", 89)};
        // titlesData, contentsData and picUrlsData each hold six entries, and the loop below reads
        // index i from all three. Changing a length without changing the loop bound would skip
        // entries or throw ArrayIndexOutOfBoundsException.
        String[] contentsData = {
                stringDecrypt("", 89),
                stringDecrypt("", 89),
                stringDecrypt("", 89),
                stringDecrypt("", 89),
                stringDecrypt("", 89),
                stringDecrypt("", 89)};
        String[] picUrlsData = {
                stringDecrypt("", 89),
                stringDecrypt("", 89),
                stringDecrypt("", 89),
                stringDecrypt("", 89),
                stringDecrypt("", 89),
                stringDecrypt("", 89)};

        ArrayList<HashMap<String, Object>> switchList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            HashMap<String, Object> map = new HashMap<>();
            // Each map stores one entry under three fixed keys. onSwitchItemSelected reads the
            // chosen map back with keys from the same stringDecrypt call.
            map.put(stringDecrypt("", 89), titlesData[i]);
            map.put(stringDecrypt("", 89), contentsData[i]);
            map.put(stringDecrypt("", 89), picUrlsData[i]);
            switchList.add(map);
        }

        SwitchListAdapter switchListAdapter = new SwitchListAdapter(switchList);
        switchListAdapter.setOnItemClickListener(new SwitchItemListener(this, switchListAdapter));
        binding.switchRv.setAdapter(switchListAdapter);

        binding.switchLayout.setOnClickListener(new MenuClickListener(1, this));
        binding.switchButton.setOnClickListener(new ViewClickRouter(3, this));
        binding.searchText.setOnClickListener(new NavClickListener(2, this));

        // Acts only on the keyboard's search action, and returns true so the action is consumed.
        // Any other action returns false and keeps its default handling.
        binding.searchEdit.setOnEditorActionListener((v, keyCode, event) -> {
            if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                // This checks the search label, not the edit text. An empty query still shows the
                // tabs here, but switchTab then hides tabs and pager again because the keywords
                // are empty.
                if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                    InputMethodManager imm =
                            (InputMethodManager) v.getContext().getSystemService(stringDecrypt("", 89));
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    binding.tabs.setVisibility(View.VISIBLE);
                    switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
                }
                return true;
            }
            return false;
        });
        // On the first run the edit text is normally empty, so this call only hides the tabs and
        // pager and clears the lists.
        switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
        initData();
    }

    private void initData() {
    }

    /**
     * Closes the switcher overlay, animates the card back into the button, and copies the chosen
     * entry's strings into the button text and the field hint. It then marks the row in the
     * adapter and rebuilds the tabs for the chosen mode with the current query.
     */
    private void onSwitchItemSelected(SwitchListAdapter adapter, View view, HashMap map, int i) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        StringUtils.animateCards(binding.getRoot(), binding.switchCard, binding.switchButton);
        binding.switchButton.setText(String.valueOf(map.get(stringDecrypt("", 89))));
        binding.searchEdit.setHint(String.valueOf(map.get(stringDecrypt("", 89))));
        adapter.setSelection(i);
        switchTab(String.valueOf(map.get(stringDecrypt("", 89))), String.valueOf(binding.searchEdit.getText()));
    }

    /**
     * Closes the overlay without changing the mode. The animation runs card to button, the reverse
     * of onSwitchButtonClick.
     */
    private void onSwitchLayoutCancel(View v) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        StringUtils.animateCards(binding.getRoot(), binding.switchCard, binding.switchButton);
    }

    /**
     * Hides the keyboard before opening the overlay, so the switcher card is not covered by the
     * keyboard.
     */
    private void onSwitchButtonClick(View v) {
        InputMethodManager imm =
                (InputMethodManager) v.getContext().getSystemService(stringDecrypt("", 89));
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        binding.switchLayout.setVisibility(View.VISIBLE);
        StringUtils.animateCards(binding.getRoot(), binding.switchButton, binding.switchCard);
    }

    private void onSearchTextClick(View v) {
        // The search runs only when the label shows one particular string. Any other label text is
        // handled as a back press, which may finish the activity.
        if (binding.searchText.getText().equals(stringDecrypt("", 89))) {
            if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                InputMethodManager imm =
                        (InputMethodManager) v.getContext().getSystemService(stringDecrypt("", 89));
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                binding.tabs.setVisibility(View.VISIBLE);
                switchTab(String.valueOf(binding.switchButton.getText()), String.valueOf(binding.searchEdit.getText()));
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Tab configuration callback: it sets the tab text from titles, so titles must already hold an
     * entry for every page position.
     */
    private void bindTitleFirst(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    private void bindTitleSecond(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    private void bindTitleFourth(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    private TabLayoutMediator mediator;

    // Detaches the tabs' previous mediator, so that its listeners go with it
    private void attachTabs(TabLayoutMediator next) {
        if (mediator != null) {
            mediator.detach();
        }
        mediator = next;
        mediator.attach();
    }

    /**
     * Clears titles and fragments first, so no entries from the previous mode remain. Empty
     * keywords hide the tabs and pager and stop there. Otherwise every if below compares mode with
     * its own label. A matching branch fills titles and fragments with equal counts (4, 2, 4 or
     * 3), keeps every page alive through the offscreen limit, installs a new adapter and attaches
     * a new mediator. If no branch matches, the lists stay empty, and no adapter or mediator is
     * set.
     */
    private void switchTab(String mode, String keywords) {
        titles.clear();
        fragments.clear();
        if (TextUtils.isEmpty(keywords)) {
            binding.tabs.setVisibility(View.GONE);
            binding.viewpager.setVisibility(View.GONE);
        } else {
            binding.tabs.setVisibility(View.VISIBLE);
            binding.viewpager.setVisibility(View.VISIBLE);
            if (mode.equals(stringDecrypt("", 89))) {
                titles.add(stringDecrypt("", 89));
                titles.add(stringDecrypt("", 89));
                titles.add(stringDecrypt("", 89));
                titles.add(stringDecrypt("", 89));
                sniffWebFragment = new SniffWebFragment(keywords);
                sniffImageFragment = new SniffImageFragment();
                sniffVideoFragment = new SniffVideoFragment();
                sniffAudioFragment = new SniffAudioFragment();
                fragments.add(sniffWebFragment);
                fragments.add(sniffImageFragment);
                fragments.add(sniffVideoFragment);
                fragments.add(sniffAudioFragment);
                // The offscreen limit equals the page count, so all four sniff pages stay created
                // while the user moves between tabs.
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(new ViewPager2Adapter(SearchActivity.this, fragments));
                // Swiping is turned off in this mode, so the pages change only through tab taps.
                // The other modes turn swiping back on because the same pager is reused.
                binding.viewpager.setUserInputEnabled(false);
                attachTabs(new TabLayoutMediator(binding.tabs, binding.viewpager, new SniffAudioListener(this)));
            }
            if (mode.equals(stringDecrypt("", 89))) {
                titles.add(stringDecrypt("", 89));
                titles.add(stringDecrypt("", 89));
                musicOneFragment = new MusicOneFragment(keywords);
                musicTwoFragment = new MusicTwoFragment(keywords);
                fragments.add(musicOneFragment);
                fragments.add(musicTwoFragment);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(new ViewPager2Adapter(SearchActivity.this, fragments));
                binding.viewpager.setUserInputEnabled(true);
                attachTabs(new TabLayoutMediator(binding.tabs, binding.viewpager, new ActivityCallbacks(this)));
            }

            if (mode.equals(stringDecrypt("", 89))) {
                titles.add(stringDecrypt("", 89));
                titles.add(stringDecrypt("", 89));
                titles.add(stringDecrypt("", 89));
                titles.add(stringDecrypt("", 89));
                wallFragment1 = new WallFragment(keywords, false);
                wallFragment2 = new WallFragment(keywords, true);
                stickerFragment = new StickerFragment(keywords);
                hcWallFragment = new HcWallFragment(keywords);
                fragments.add(wallFragment1);
                fragments.add(wallFragment2);
                fragments.add(stickerFragment);
                fragments.add(hcWallFragment);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(new ViewPager2Adapter(SearchActivity.this, fragments));
                binding.viewpager.setUserInputEnabled(true);
                // This lambda reads titles at the moment each tab is configured, and switchTab has
                // already filled the list by then.
                attachTabs(new TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) -> tab.setText(titles.get(position))));
            }

            if (mode.equals(stringDecrypt("", 89))) {
                titles.add(stringDecrypt("", 89));
                titles.add(stringDecrypt("", 89));
                titles.add(stringDecrypt("", 89));
                vxatAppFragment = new VxatAppFragment(keywords);
                hlxAppFragment = new HlxAppFragment(keywords);
                hlxSqAppFragment = new HlxSqAppFragment(keywords);
                fragments.add(vxatAppFragment);
                fragments.add(hlxAppFragment);
                fragments.add(hlxSqAppFragment);
                binding.viewpager.setOffscreenPageLimit(fragments.size());
                binding.viewpager.setAdapter(new ViewPager2Adapter(SearchActivity.this, fragments));
                binding.viewpager.setUserInputEnabled(true);
                attachTabs(new TabLayoutMediator(binding.tabs, binding.viewpager, new MusicTabListener(this)));
            }
        }
    }

    // Static entry points called by the listener classes
    public static void dispatchTitleFourth(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.bindTitleFourth(tab, position);
    }

    /**
     * Closes the switcher overlay and leaves the selected mode unchanged.
     */
    public static void dispatchSwitchLayoutCancel(SearchActivity activity, View view) {
        activity.onSwitchLayoutCancel(view);
    }

    /**
     * Forwards to onSearchTextClick, which either runs the search or acts as a back press.
     */
    public static void dispatchSearchTextClick(SearchActivity activity, View view) {
        activity.onSearchTextClick(view);
    }

    public static void dispatchSwitchButtonClick(SearchActivity activity, View view) {
        activity.onSwitchButtonClick(view);
    }

    public static void dispatchTitleSecond(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.bindTitleSecond(tab, position);
    }

    /**
     * Forwards the tapped row's map and index. The map must hold the keys built in initActivity,
     * because onSwitchItemSelected reads them back.
     */
    public static void dispatchSwitchItemSelected(SearchActivity activity, SwitchListAdapter adapter, View view, HashMap map, int i) {
        activity.onSwitchItemSelected(adapter, view, map, i);
    }

    /**
     * Like the other title binders, this reads titles by position, so the tab count must not
     * exceed the titles list.
     */
    public static void dispatchTitleFirst(SearchActivity activity, TabLayout.Tab tab, int position) {
        activity.bindTitleFirst(tab, position);
    }
}
