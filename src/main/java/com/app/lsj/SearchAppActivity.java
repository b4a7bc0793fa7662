/*
 * Searches one of the sources listed in FirstActivity.lanzou for the text typed into the search
 * field. The keyboard's search action hides the keyboard and opens a single-choice dialog of those
 * sources. Confirming a source fetches its page with the device's default WebView user agent. A
 * form fragment is cut from that page, and a POST is built from it, from part of the source URL
 * and from the query, then handed to SearchResultCallback. A loading dialog shown before the first
 * request is dismissed by this code only when a request fails or the page cannot be parsed.
 */
package com.app.lsj;

import android.view.View;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import androidx.appcompat.app.AlertDialog;

import apputils.StringUtils;

import com.app.lsj.base.BaseActivity;
import com.app.lsj.databinding.ActivitySearchAppBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

import http.PostBuilder;
import http.RequestBuilder;

public class SearchAppActivity extends BaseActivity<ActivitySearchAppBinding> {

    // Decodes an encoded hex string using the given seed
    public static String stringDecrypt(String encoded, int seed) {
        // Each pair of input characters becomes one byte: the first character's position in the
        // lookup string gives the high four bits, and the second character's position gives the
        // low four bits.
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // The seed only affects bytes after the first. For example, seed 101 gives 101 ^ 0x12
            // = 119, while byte 0 is XORed with 0x12 alone.
            byte key = (byte) (seed ^ 0x12);
            byte last = (byte) (bytes[0] ^ 0x12);
            bytes[0] = last;
            // Each later byte is XORed with the byte decoded just before it and with the key.
            // Decoding must therefore run in order from index 0.
            for (int index = 1; index < length; index++) {
                last = (byte) (last ^ bytes[index] ^ key);
                bytes[index] = last;
            }
            return new String(bytes, "");
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * Set by the dialog's confirm handler just before the page request, and read again in
     * onSuccess to build the search URL. A later confirmation overwrites it.
     */
    public String url;
    HashMap<String,Object> map = new HashMap<>();
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(R.color.transparent);
        immersionBar.autoDarkModeEnable(true);
        immersionBar.keyboardEnable(false);
        // 33 = night mode with the normal UI type
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        binding.back.setOnClickListener(view -> onBackPressed());
        StringUtils.setCorners(context,binding.cardOne,18,18,0,0);
        StringUtils.setCorners(context,binding.cardTwo,24,24,24,24);
        initData();
    }

    private void initData(){
        // Only IME_ACTION_SEARCH is handled. Returning true consumes that action, while returning
        // false lets other editor actions keep their default behaviour.
        binding.searchText.setOnEditorActionListener((view, i, keyEvent) -> {
            if(i == EditorInfo.IME_ACTION_SEARCH){
                // An empty query consumes the action without opening the dialog.
                if(TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))){
                    return true;
                }
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 101));
                // The keyboard is hidden only when the input method reports that it is active.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken() , 0);
                }
                // The labels keep the same order as FirstActivity.lanzou, so the checked position
                // in the dialog indexes straight back into that list.
                String[] sources = new String[FirstActivity.lanzou.size()];
                for(int index = 0; index < FirstActivity.lanzou.size(); index ++) {
                    sources[index] = String.valueOf(FirstActivity.lanzou.get(index).get(stringDecrypt("", 101)));
                }
                AlertDialog dialog= new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 101),(dialog1, which) -> {
                    // A position of -1 means no item is checked, and in that case no request is
                    // sent.
                    int position = ((AlertDialog) dialog1).getListView().getCheckedItemPosition();
                    if (position != -1) {
                        url = String.valueOf(FirstActivity.lanzou.get(position).get(stringDecrypt("", 101)));
                        StringUtils.showLoading(context);
                        RequestBuilder request = new RequestBuilder();
                        request.url = url;
                        // The page is requested with the same user agent that the platform's
                        // WebView would send.
                        request.addHeader(stringDecrypt("", 101), WebSettings.getDefaultUserAgent(context));
                        request.build().enqueue(new SearchPageCallback(SearchAppActivity.this) {

                            @Override
                            public void onSuccess(int code, Object result) {
                                String page = (String) result;
                                try {
                                    // The form fragment lies between two markers in the fetched
                                    // page. A field value is later taken from this fragment and
                                    // sent as the first POST parameter.
                                    String form = StringUtils.extract(page, decodeString(""), decodeString(""));
                                    PostBuilder search = new PostBuilder();
                                    // The search URL is built from a fixed prefix, a piece cut out
                                    // of the chosen source URL, and a fixed suffix.
                                    search.url = decodeString("")
                                            + StringUtils.extract(url, decodeString(""), decodeString(""))
                                            + decodeString("");
                                    search.addParam(decodeString(""), StringUtils.extract(form, decodeString(""), decodeString("")));
                                    search.addParam(decodeString(""), String.valueOf(binding.searchText.getText()));
                                    // This callback is passed on to SearchResultCallback, so the
                                    // second request continues from the context of the first.
                                    search.build().enqueue(new SearchResultCallback(this));
                                }catch (Exception e) {
                                    e.printStackTrace();
                                    StringUtils.loadingDialog.dismiss();
                                }
                            }

                            // Decodes an encoded hex string with this callback's key
                            private String decodeString(String encoded) {
                                // Decodes the same way as stringDecrypt, but with a fixed key of
                                // 123 and a first-byte mask of 0x3b.
                                try {
                                    int length = encoded.length() / 2;
                                    char[] chars = encoded.toCharArray();
                                    byte[] bytes = new byte[length];
                                    for (int index = 0; index < length; index++) {
                                        int pos = index * 2;
                                        int high = "".indexOf(chars[pos]) << 4;
                                        bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                                    }
                                    byte key = (byte) 123;
                                    byte last = (byte) (bytes[0] ^ 0x3b);
                                    bytes[0] = last;
                                    for (int index = 1; index < length; index++) {
                                        last = (byte) (last ^ bytes[index] ^ key);
                                        bytes[index] = last;
                                    }
                                    return new String(bytes, "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return "";
                                }
                            }

                            @Override
                            public void onFailure() {
                                // A failed page request only closes the loading dialog, and the
                                // search field keeps its text so the user can try again.
                                StringUtils.loadingDialog.dismiss();
                            }
                        });
                    } }).setNegativeButton(stringDecrypt("", 101),null) .setSingleChoiceItems(sources, 0, null).create();
                dialog.setTitle(stringDecrypt("", 101));
                // The width can only be changed once the dialog has been shown. It is set to nine
                // tenths of the screen width: for a 1080-pixel screen, integer division gives 1080
                // / 10 * 9 = 972.
                dialog.show(); WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                layoutParams.width = (metrics.widthPixels / 10) * 9;
                dialog.getWindow().setAttributes(layoutParams);
                dialog.getWindow().setWindowAnimations(R.style.TransparentBottomSheetStyle);
                return true;
            }
            return false;
        });
    }

    /**
     * Has the same effect as the back button's click listener and simply delegates to
     * onBackPressed.
     */
    public static void onBackClicked(SearchAppActivity activity, View view) {
        activity.onBackPressed();
    }
}
