/*
 * Loads short-video results for the entry of FirstActivity.shortvideo_api chosen by an index
 * passed in the intent. initData reads that entry's URL, method, headers and body template,
 * substitutes the URL-encoded intent link into the template, and passes everything to getVideoUrl.
 * getVideoUrl can send a GET, with the encoded link appended to the URL, and a POST, with the URL
 * unchanged; each is gated by its own comparison of the method value. When a response contains a
 * marker, the RecyclerView is shown and the list text is split into items, each handed to a
 * background task. initActivity creates the adapter over listmap before initData runs.
 */
package com.app.lsj;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import apputils.DialogShowListener;
import apputils.StringUtils;

import com.app.lsj.adapter.ShortVideoAdapter;
import com.app.lsj.base.BaseActivity;
import com.app.lsj.databinding.ActivityShortVideoBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import http.PostBuilder;
import http.RequestBuilder;
import com.google.gson.Gson;
import app.listener.ShortVideoLinkTask;
import app.listener.SniffTask;
import com.google.gson.reflect.TypeToken;
import codec.UrlCodec;

public class ShortVideoActivity extends BaseActivity<ActivityShortVideoBinding> {
    public ShortVideoAdapter shortVideoAdapter;
    /**
     * This same list instance is passed to ShortVideoAdapter in initActivity, so the adapter
     * displays whatever this list holds.
     */
    private ArrayList<HashMap<String,Object>> listmap = new ArrayList<>();

    // Decodes an encoded hex string using the given seed
    public static String stringDecrypt(String encoded, int seed) {
        // Each pair of characters becomes one byte: the first character's position in the lookup
        // string gives the high four bits, and the second character's position gives the low four
        // bits.
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // For example, seed 109 gives 109 ^ 0x79 = 20 as the key for every byte after the
            // first, while byte 0 is XORed with 0x53 alone.
            byte key = (byte) (seed ^ 0x79);
            byte last = (byte) (bytes[0] ^ 0x53);
            bytes[0] = last;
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

    private void getVideoUrl(  String  url, String  method, HashMap<String, String> headers, HashMap<String, String> value,String link) {
        // In the GET branch, the caller's headers and params are used as given, and only the link
        // is URL-encoded before being appended to the base URL.
        if (method.equals(stringDecrypt("", 109))) {
            RequestBuilder request = new RequestBuilder();
            request.headers = headers;
            request.params = value;
            request.url = url + UrlCodec.encode(link);
            request.build().enqueue(new ShortVideoListCallback(ShortVideoActivity.this) {

                @Override
                @SuppressLint("SimpleDateFormat")
                public void onSuccess(int _output, Object _res) {
                    String res = (String) _res;
                    // The raw response is shown in a dialog. The show listener is attached before
                    // show() so that it runs when the dialog appears.
                    AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(StringUtils.label(""), null).setNegativeButton(StringUtils.label(""), null).create();
                    dialog.setTitle("");
                    dialog.setMessage(res);
                    dialog.setOnShowListener(new DialogShowListener(dialog, context, res));
                    dialog.show();
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    // The dialog is nine tenths of the screen width, applied after show(). For
                    // example, 720 pixels gives 720 / 10 * 9 = 648.
                    lp.width = dm.widthPixels / 10 * 9;
                    dialog.getWindow().setAttributes(lp);
                    dialog.getWindow().setWindowAnimations(R.style.TransparentBottomSheetStyle);
                    try {
                        // Items are parsed only when the response contains the marker; otherwise
                        // the list stays in its current visibility state.
                        if(res.contains(decodeString(""))) {
                            binding.rv.setVisibility(View.VISIBLE);
                            String[] items = StringUtils.extract(res, decodeString(""), "").split(decodeString(""));
                            for(String val : items){
                                // Each item runs on a newly created executor as a
                                // ShortVideoLinkTask, which receives this callback and the raw
                                // item text.
                                Executors.newCachedThreadPool().execute(new ShortVideoLinkTask(this, val));
                            }
                        }
                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                // Decodes an encoded hex string with this callback's key
                private String decodeString(String encoded) {
                    try {
                        int length = encoded.length() / 2;
                        char[] chars = encoded.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int index = 0; index < length; index++) {
                            int pos = index * 2;
                            int high = "".indexOf(chars[pos]) << 4;
                            bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                        }
                        // A key of 0 means each later byte is simply the previous decoded byte
                        // XORed with the raw byte, and the first byte is masked with 0x22.
                        byte key = (byte) 0;
                        byte last = (byte) (bytes[0] ^ 0x22);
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
                }
            });
        }
        // In the POST branch the URL is sent unchanged, so the link reaches the server only
        // through the substituted params. Unlike the GET branch, no dialog is shown here.
        if (method.equals(stringDecrypt("", 109))) {
            PostBuilder post = new PostBuilder();
            post.headers = headers;
            post.params = value;
            post.url = url;
            post.build().enqueue(new ShortVideoListCallback(ShortVideoActivity.this) {

                @Override
                @SuppressLint("SimpleDateFormat")
                public void onSuccess(int _output, Object _res) {
                    String res = (String) _res;
                    try {
                        if(res.contains(decodeString(""))) {
                            binding.rv.setVisibility(View.VISIBLE);
                            String[] items = StringUtils.extract(res, decodeString(""), "").split(decodeString(""));
                            for(String val : items){
                                // Each item is handed to a SniffTask on its own new executor, with
                                // 0 as its first argument and this callback as its second.
                                Executors.newCachedThreadPool().execute(new SniffTask(0, this, val));
                            }
                        }

                    }catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                // Decodes an encoded hex string with this callback's key
                private String decodeString(String encoded) {
                    // Decodes with a fixed key of 93 and a first-byte mask of 0x12, and otherwise
                    // works like stringDecrypt.
                    try {
                        int length = encoded.length() / 2;
                        char[] chars = encoded.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int index = 0; index < length; index++) {
                            int pos = index * 2;
                            int high = "".indexOf(chars[pos]) << 4;
                            bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                        }
                        byte key = (byte) 93;
                        byte last = (byte) (bytes[0] ^ 0x12);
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
                }
            });
        }
    }

    private void initData(){
        // If the intent carries no index, the first API entry (index 0) is used.
        int index = getIntent().getIntExtra(stringDecrypt("", 109), 0);
        // All four settings come from the same entry. The body template has its placeholder
        // replaced by the URL-encoded link while it is still JSON text, and only then is it parsed
        // into a map. The raw link is passed as well, for the GET branch to encode.
        getVideoUrl(
                String.valueOf(FirstActivity.shortvideo_api.get(index).get(stringDecrypt("", 109))),
                String.valueOf(FirstActivity.shortvideo_api.get(index).get(stringDecrypt("", 109))),
                new Gson().fromJson(String.valueOf(FirstActivity.shortvideo_api.get(index).get(stringDecrypt("", 109))), new TypeToken<HashMap<String, String>>(){}.getType()),
                new Gson().fromJson(String.valueOf(FirstActivity.shortvideo_api.get(index).get(stringDecrypt("", 109))).replace(stringDecrypt("", 109), UrlCodec.encode(getIntent().getStringExtra(stringDecrypt("", 109)))), new TypeToken<HashMap<String, String>>(){}.getType()),
                getIntent().getStringExtra(stringDecrypt("", 109)));
    }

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
        // A large view cache means item views that scroll off screen are kept rather than rebound,
        // for lists of up to 9999 items.
        binding.rv.setItemViewCacheSize(9999);
        shortVideoAdapter = new ShortVideoAdapter(listmap);

        shortVideoAdapter.setOnItemClickListener((view, map, position) -> {
        });
        // New items slide in from below over 200 milliseconds.
        RecyclerView.ItemAnimator animator = new SlideInUpAnimator();
        animator.setAddDuration(200);
        binding.rv.setItemAnimator(animator);
        binding.rv.setAdapter(shortVideoAdapter);
        // initData runs only after the adapter is attached, so items added by the tasks have a
        // list to appear in.
        initData();
    }

    /**
     * Has the same effect as the back button's click listener and simply delegates to
     * onBackPressed.
     */
    public static void onBackClicked(ShortVideoActivity activity, View view) {
        activity.onBackPressed();
    }
}
