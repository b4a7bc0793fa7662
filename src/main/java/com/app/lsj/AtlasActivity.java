/*
 * Loads a list of items for one configured source and reveals it when results arrive. It reads a
 * platform index and a string from the launching intent, looks up that platform's request settings
 * in FirstActivity.atlas_api, and sends either a RequestBuilder request or a JsoupUtil fetch,
 * depending on the configured method. When the response body contains an expected marker, the list
 * and download button slide into view, and the body is split into links that are each handed to a
 * background task. Setting keys and markers are kept encoded and restored at run time by three
 * static helpers that share one hex-and-XOR-chain scheme with different keys.
 */
package com.app.lsj;

import apputils.StringUtils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.lsj.adapter.ShortVideoAdapter;
import com.app.lsj.base.BaseActivity;
import com.app.lsj.databinding.ActivityAtlasBinding;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.listener.ActivityClickListener;
import app.listener.DownloadClickListener;
import app.listener.ItemClickCallback;
import app.listener.LinkResolveTask;
import app.listener.PageLoadTask;
import http.RequestBuilder;
import request.JsoupUtil;
import codec.UrlCodec;

/**
 * Renders into ActivityAtlasBinding; the adapter and its backing list are public fields so code
 * holding this activity can reach them.
 */
public class AtlasActivity extends BaseActivity<ActivityAtlasBinding> {

    public ShortVideoAdapter shortVideoAdapter;
    /**
     * Backing list handed to the adapter at construction, so the adapter works over this same list
     * object.
     */
    public ArrayList<HashMap<String,Object>> listmap = new ArrayList<>();

    @Override
    public void initActivity(Bundle _savedInstanceState) {

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(R.color.item);
        immersionBar.autoDarkModeEnable(true);
        immersionBar.keyboardEnable(false);
        // 33 is UI_MODE_TYPE_NORMAL (0x01) combined with UI_MODE_NIGHT_YES (0x20), so dark
        // status-bar text is used unless the configuration is exactly normal type in night mode.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();

        binding.back.setOnClickListener(v -> onBackPressed());
        StringUtils.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        StringUtils.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // A very large cache keeps off-screen rows bound instead of recycling them.
        binding.rv.setItemViewCacheSize(9999);
        shortVideoAdapter = new ShortVideoAdapter(listmap);
        shortVideoAdapter.setOnItemClickListener(new ItemClickCallback(0));
        RecyclerView.ItemAnimator animator = new SlideInUpAnimator();
        animator.setAddDuration(200);
        binding.rv.setItemAnimator(animator);
        binding.rv.setAdapter(shortVideoAdapter);
        // Runs last so the adapter and animator are attached before any result can reveal the
        // list.
        initData();
    }

    private void initData() {
        // A missing extra falls back to platform 0.
        var platform = getIntent().getIntExtra(stringDecrypt("", 12), 0);
        var api = FirstActivity.atlas_api.get(platform);
        var apiUrl = String.valueOf(api.get(stringDecrypt("", 12)));
        var param = String.valueOf(api.get(stringDecrypt("", 12)));
        // String.valueOf turns a missing entry into the text "null", which Gson parses to a null
        // map rather than throwing.
        HashMap<String, String> params = new Gson().fromJson(param, new TypeToken<HashMap<String, String>>() {}.getType());
        var header = String.valueOf(api.get(stringDecrypt("", 12)));
        // The template's placeholder is replaced with the encoded intent string before parsing, so
        // the value ends up inside a header value.
        HashMap<String, String> headers = new Gson().fromJson(header.replace(stringDecrypt("", 12), UrlCodec.encode(getIntent().getStringExtra(stringDecrypt("", 12)))), new TypeToken<HashMap<String, String>>() {}.getType());
        var way = String.valueOf(api.get(stringDecrypt("", 12)));
        var location = getIntent().getStringExtra(stringDecrypt("", 12));
        getVideoUrl(apiUrl, way, params, headers, location);
    }

    private void getVideoUrl(String url, String way, HashMap<String, String> params, HashMap<String, String> headers, String location) {
        // Two separate ifs rather than else-if; a method value matching neither sends no request
        // and leaves the list hidden.
        if (way.equals(stringDecrypt("", 12))) {
            RequestBuilder util = new RequestBuilder();
            util.params = params;
            util.headers = headers;
            // Only this branch appends the encoded intent string to the URL; the page branch uses
            // the configured URL unchanged.
            util.url = url + UrlCodec.encode(location);
            util.build().enqueue(new AtlasRequestCallback(AtlasActivity.this) {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(int response, Object body) {
                    // The cast sits outside the try, so a non-String body is not caught here.
                    var json = (String) body;
                    try {
                        if (json.contains(decryptGetResult(""))) {
                            TransitionManager.beginDelayedTransition(binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
                            binding.rv.setVisibility(View.VISIBLE);
                            binding.fab.setVisibility(View.VISIBLE);
                            // The marker is stripped first so that it does not end up inside the
                            // first link.
                            var array = StringUtils.replace(json, decryptGetResult(""), "");
                            // String.split reads the decoded separator as a regular expression and
                            // drops trailing empty pieces.
                            String[] result = array.split(decryptGetResult(""));
                            for(String link : result) {
                                // Inside the anonymous callback, this is the callback object, not
                                // the activity; each link gets a newly created pool, so the tasks
                                // run concurrently.
                                Executors.newCachedThreadPool().execute(new LinkResolveTask(this, link));
                            }
                            // The download button is wired only after every link task has been
                            // submitted.
                            binding.fab.setOnClickListener(new DownloadClickListener(0, this));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure() {

                }
            });
        }
        if (way.equals(stringDecrypt("", 12))) {
            JsoupUtil util = new JsoupUtil();
            util.params = params;
            util.headers = headers;
            util.url = url;
            util.build().enqueue(new PageCallback(AtlasActivity.this) {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(int response, Object body) {
                    var json = (String) body;
                    try {
                        // Same reveal-and-split flow as the GET branch, but with markers from
                        // decryptJsoupResult and PageLoadTask instead of LinkResolveTask.
                        if (json.contains(decryptJsoupResult(""))) {
                            TransitionManager.beginDelayedTransition(binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
                            binding.rv.setVisibility(View.VISIBLE);
                            binding.fab.setVisibility(View.VISIBLE);
                            var array = StringUtils.replace(json, decryptJsoupResult(""), "");
                            String[] result = array.split(decryptJsoupResult(""));
                            for(String link : result) {
                                Executors.newCachedThreadPool().execute(new PageLoadTask(this, link));
                            }
                            // Here the button gets ActivityClickListener with mode 1, so the two
                            // branches give the button different click actions.
                            binding.fab.setOnClickListener(new ActivityClickListener(1, this));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure() {

                }
            });
        }
    }

    // Item clicks are intentionally ignored.
    public static void onCardClick(View view, HashMap<String, Object> item, int position) {
    }

    // Decodes a hex string and undoes the chained XOR obfuscation.
    public static String stringDecrypt(String str, int offset) {
        try {
            // Each pair of characters forms one byte, high nibble first; an odd trailing character
            // is ignored because the length is halved.
            byte[] data = new byte[str.length() / 2];
            char[] chars = str.toCharArray();
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | ("".indexOf(chars[i * 2 + 1])));
            }
            // The key depends on the offset; for example, offset 12 gives 12 ^ 0x3a = 0x36.
            byte key = (byte) (offset ^ 0x3a);
            byte previous = (byte) (data[0] ^ 0x5d);
            data[0] = previous;
            // Each output byte is the previous output XORed with the input byte and the key, so
            // one bad byte corrupts every later one; for example, inputs 0x10, 0x20 with key 0x36
            // give 0x10 ^ 0x5d = 0x4d, then 0x4d ^ 0x20 ^ 0x36 = 0x5b.
            for (int i = 1; i < data.length; i++) {
                previous = (byte) (previous ^ data[i] ^ key);
                data[i] = previous;
            }
            return new String(data, "");
        } catch (Exception e) {
            // Any failure, including input too short to fill data[0], is only logged, and the
            // method returns the empty string.
            e.printStackTrace();
        }
        return "";
    }

    // Same decoding as stringDecrypt, with the keys used by the GET result handler.
    public static String decryptGetResult(String str) {
        try {
            byte[] data = new byte[str.length() / 2];
            char[] chars = str.toCharArray();
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | ("".indexOf(chars[i * 2 + 1])));
            }
            // No offset parameter here; the key is fixed at 118 (0x76), and the first byte is
            // masked with 0x2d instead of 0x5d.
            byte key = (byte) 118;
            byte previous = (byte) (data[0] ^ 0x2d);
            data[0] = previous;
            for (int i = 1; i < data.length; i++) {
                previous = (byte) (previous ^ data[i] ^ key);
                data[i] = previous;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Same decoding as stringDecrypt, with the keys used by the Jsoup result handler.
    public static String decryptJsoupResult(String str) {
        try {
            byte[] data = new byte[str.length() / 2];
            char[] chars = str.toCharArray();
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | ("".indexOf(chars[i * 2 + 1])));
            }
            // Fixed key 27 (0x1b) and first-byte mask 0x46; the chaining is otherwise the same.
            byte key = (byte) 27;
            byte previous = (byte) (data[0] ^ 0x46);
            data[0] = previous;
            for (int i = 1; i < data.length; i++) {
                previous = (byte) (previous ^ data[i] ^ key);
                data[i] = previous;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The callback of a page request whose links PageLoadTask loads; it reads the same texts as AtlasRequestCallback. */
    public abstract static class PageCallback extends AtlasRequestCallback {
        /**
         * Adds nothing beyond passing the activity up, so the page branch's callback differs from
         * the GET branch's only by type.
         */
        public PageCallback(AtlasActivity outer) {
            super(outer);
        }
    }

    /**
     * Static form of the back button's handler, doing the same as the listener set in
     * initActivity.
     */
    public static void onBackClick(AtlasActivity activity, View view) {
        activity.onBackPressed();
    }
}
