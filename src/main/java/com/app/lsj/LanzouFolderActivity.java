/*
 * Shows the contents of a shared folder whose page URL arrives as an intent extra, loading data in
 * two steps on each pull-to-refresh. First it fetches that page and scrapes request fields, an
 * optional description and folder entries from the HTML into the fields and lists. Then it posts
 * those fields to a list endpoint whose callback receives the results. Load-more refetches the
 * page and posts the same fields with the page number advanced by one. The description card opens
 * a bottom sheet that can copy the text, and three string helpers decode the marker, header and
 * key literals.
 */
package com.app.lsj;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.lsj.base.BaseActivity;
import com.app.lsj.databinding.ActivityLanzouFolderBinding;
import com.app.lsj.databinding.DialogTextBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;

import http.PostBuilder;
import http.RequestBuilder;
import apputils.RequestCallback;
import apputils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class LanzouFolderActivity extends BaseActivity<ActivityLanzouFolderBinding> {

    HashMap<String, Object> map = new HashMap<>();
    /**
     * Cleared at the start of every refresh; parsed folder entries are appended here after the
     * page is scraped.
     */
    public  ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    public  ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Holds only the folder entries parsed from the current page, as maps, before they are copied
     * into listmap.
     */
    private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();

    /**
     * Filled by each successful refresh and reused unchanged by load-more, except pageNumber,
     * which load-more increments before each request.
     */
    private String type, fid, uid, pageNumber, reply, token, key, uploader;
    HashMap<String, Object> map1 = new HashMap<>();
    ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    private String text, vip;

    @Override
    public void initActivity(Bundle extras) {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.navigationBarColor(R.color.item);
        mImmersionBar.autoDarkModeEnable(true);
        mImmersionBar.keyboardEnable(false);
        // Compares the whole uiMode value, so dark status-bar text is used for every value other
        // than exactly 33, which is night-yes (0x20) combined with the normal UI type (0x01).
        mImmersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        mImmersionBar.init();

        binding.back.setOnClickListener(_view -> onBackPressed());
        StringUtils.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        StringUtils.setCorners(context, binding.cardTwo, 24, 24, 24, 24);

        // The content-card listener is attached after this call, but the first load is
        // asynchronous, so the card cannot be tapped before the listener exists.
        initData();

        binding.contentCard.setOnClickListener(_view -> {
            LayoutInflater inflater = LayoutInflater.from(context);
            // This local binding shadows the activity's binding, so the activity's views below are
            // reached through this.binding.
            DialogTextBinding binding = DialogTextBinding.inflate(inflater);
            BottomSheetDialog mBottom = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
            mBottom.setContentView(binding.getRoot());
            mBottom.setOnShowListener(dialog -> {
                FrameLayout sheet = mBottom.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior<FrameLayout> mBehavior = BottomSheetBehavior.from(Objects.requireNonNull(sheet));
                // Forces the sheet fully open as soon as it shows, instead of stopping at the peek
                // height.
                mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                mBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                            @Override
                            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                            }

                            @Override
                            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                                // Handle line grows from 40dp to 80dp as the sheet expands
                                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.line.getLayoutParams();
                                // slideOffset runs from -1 when hidden to 1 when expanded, so -1
                                // gives 0dp and -0.5 gives 20dp as the sheet closes.
                                lp.width = StringUtils.dp(context, (slideOffset + 1.0F) * 40.0F);
                                binding.line.setLayoutParams(lp);
                            }
                        });
            });
            mBottom.show();
            Window window = mBottom.getWindow();
            // Runs after show(), so the animation style applies to the window the dialog has
            // already created.
            window.setWindowAnimations(R.style.DialogAnimation);
            StringUtils.setCorners(context, binding.getRoot(), 24, 24, 0, 0);
            // Takes the description as it is displayed at the moment of the tap, so the sheet
            // reflects the latest refresh.
            binding.subTitle.setText(String.valueOf(this.binding.content.getText()));
            binding.button1.setOnClickListener(v -> {
                mBottom.dismiss();
            });
            binding.button2.setOnClickListener(_v -> {
                mBottom.dismiss();
                // Looks up a system service by name and casts it, so the decoded name must
                // identify the clipboard service or the cast fails.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(stringDecrypt("", 66));
                ClipData cData = ClipData.newPlainText(stringDecrypt("", 66), String.valueOf(this.binding.content.getText()));
                cm.setPrimaryClip(cData);
                // Unlike copyContent, this path also shows a short toast after copying.
                Toast.makeText(context, stringDecrypt("", 66), Toast.LENGTH_SHORT).show();
            });
        });
    }

    private void initData() {
        binding.srl.setOnRefreshListener(_v -> {
            // All three lists are emptied before the request so a refresh replaces entries instead
            // of appending to earlier pages.
            listmap.clear();
            list.clear();
            folder.clear();
            try {
                RequestBuilder req = new RequestBuilder();
                req.url = getIntent().getStringExtra(stringDecrypt("", 66));
                // Sends the device's default WebView user agent, so the page is requested as a
                // browser would request it.
                req.addHeader(stringDecrypt("", 66), WebSettings.getDefaultUserAgent(context));
                req.build().enqueue(new LanzouFolderPageCallback(LanzouFolderActivity.this) {
                    @Override
                    public final void onSuccess(int code, Object data) {
                        String sData = (String) data;
                        try {
                            // userData is a slice of the page between two markers; most request
                            // fields are then cut from this slice rather than from the whole page.
                            String userData = StringUtils.extract(sData, texts(""), texts(""));
                            type = StringUtils.extract(userData, texts(""), texts(""));
                            fid = StringUtils.extract(userData, texts(""), texts(""));
                            uid = StringUtils.extract(userData, texts(""), texts(""));
                            // Two-step lookup: a name is cut from userData and, with a suffix
                            // appended, used as the start marker to find the value in the full
                            // page; token and key are found the same way.
                            pageNumber = StringUtils.extract(sData, StringUtils.extract(userData, texts(""), texts("")) + texts(""), texts(""));
                            reply = StringUtils.extract(userData, texts(""), texts(""));
                            token = StringUtils.extract(sData, StringUtils.extract(userData, texts(""), texts("")) + texts(""), texts(""));
                            key = StringUtils.extract(sData, StringUtils.extract(userData, texts(""), texts("")) + texts(""), texts(""));
                            uploader = StringUtils.extract(userData, texts(""), texts(""));
                            // The description card is shown only when the page contains its
                            // marker; otherwise it is hidden, so a refresh clears an old
                            // description.
                            if (sData.contains(texts(""))) {
                                TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition().setDuration(400));
                                binding.contentCard.setVisibility(View.VISIBLE);
                                binding.content.setText(StringUtils.extract(sData, texts(""), texts("")));
                            } else {
                                binding.contentCard.setVisibility(View.GONE);
                            }
                            // Folder parsing has its own try, so a malformed folder section only
                            // loses those entries and the list request below is still sent.
                            try {
                                if (sData.contains(texts(""))) {
                                    // An empty end marker is passed, so the slice is cut from the
                                    // start marker onward, and how StringUtils.extract handles
                                    // that decides how far it runs.
                                    String ss = StringUtils.extract(sData, texts(""), "");
                                    String[] folder_split_list = ss.split(texts(""));
                                    // String.split returns a zero-length array only when the text
                                    // consists solely of separators; that case adds nothing.
                                    if (folder_split_list.length != 0) {
                                        for (String n : folder_split_list) {
                                            // Each chunk becomes one map with three extracted
                                            // values and a fourth fixed value, and all chunks go
                                            // into folder before being copied into listmap.
                                            HashMap<String, Object> _item = new HashMap<>();
                                            _item.put(texts(""), StringUtils.extract(n, texts(""), texts("")));
                                            _item.put(texts(""), StringUtils.extract(n, texts(""), texts("")));
                                            _item.put(texts(""), StringUtils.extract(n, texts(""), texts("")));
                                            _item.put(texts(""), texts(""));
                                            folder.add(_item);
                                        }
                                        listmap.addAll(folder);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PostBuilder req2 = new PostBuilder();
                            // The endpoint is built from a prefix, part of the intent URL cut
                            // between two markers, and a suffix; a missing extra throws here and
                            // the outer catch ends the refresh as failed.
                            req2.url = texts("") + StringUtils.extract(Objects.requireNonNull(getIntent().getStringExtra(texts(""))), texts(""), texts("")) + texts("");
                            req2.addHeader(texts(""), WebSettings.getDefaultUserAgent(context));
                            req2.addParam(texts(""), type);
                            req2.addParam(texts(""), fid);
                            req2.addParam(texts(""), uid);
                            req2.addParam(texts(""), pageNumber);
                            req2.addParam(texts(""), reply);
                            req2.addParam(texts(""), token);
                            req2.addParam(texts(""), key);
                            req2.addParam(texts(""), uploader);
                            // Here this is the anonymous page callback, which is passed to the
                            // list callback.
                            req2.build().enqueue(new LanzouFolderCallback(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any scraping or request-building error ends the refresh spinner as
                            // unsuccessful instead of leaving it running.
                            binding.srl.finishRefresh(false);
                        }
                    }

                    @Override
                    public final void onFailure() {
                        binding.srl.finishRefresh(false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        binding.srl.setOnLoadMoreListener(_loadMore -> {
            try {
                // Integer.parseInt throws NumberFormatException on null or non-numeric text, so
                // load-more fails here if no refresh has stored a page number. The counter is
                // advanced before any request is sent.
                this.pageNumber = String.valueOf(Integer.parseInt(this.pageNumber) + 1);
                RequestBuilder req = new RequestBuilder();
                req.url = getIntent().getStringExtra(stringDecrypt("", 66));
                req.addHeader(stringDecrypt("", 66), WebSettings.getDefaultUserAgent(context));
                req.build().enqueue(new LanzouFolderPageCallback(LanzouFolderActivity.this) {
                    @Override
                    public final void onSuccess(int code, Object data) {
                        String sData = (String) data;
                        try {
                            // The page is fetched again, but the posted fields come from the last
                            // refresh; only pageNumber differs.
                            StringUtils.extract(sData, pageTexts(""), pageTexts(""));
                            PostBuilder req2 = new PostBuilder();
                            req2.url = pageTexts("") + StringUtils.extract(Objects.requireNonNull(getIntent().getStringExtra(pageTexts(""))), pageTexts(""), pageTexts("")) + pageTexts("");
                            req2.addHeader(pageTexts(""), WebSettings.getDefaultUserAgent(context));
                            req2.addParam(pageTexts(""), type);
                            req2.addParam(pageTexts(""), fid);
                            req2.addParam(pageTexts(""), uid);
                            req2.addParam(pageTexts(""), pageNumber);
                            req2.addParam(pageTexts(""), reply);
                            req2.addParam(pageTexts(""), token);
                            req2.addParam(pageTexts(""), key);
                            req2.addParam(pageTexts(""), uploader);
                            // Results go to a different callback than the refresh path, which
                            // receives the next page of entries.
                            req2.build().enqueue(new LanzouPageCallback(this));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Errors while building the request end the load-more spinner as
                            // unsuccessful.
                            binding.srl.finishLoadMore(false);
                        }
                    }

                    @Override
                    public final void onFailure() {
                        binding.srl.finishLoadMore(false);
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
                binding.srl.finishLoadMore(false);
            }
        });
        // Starts a refresh as soon as the screen is set up, which runs the refresh listener above.
        binding.srl.autoRefresh();
    }

    // Decodes the obfuscated string literals used by the folder refresh callback
    public static String texts(String key) {
        try {
            // Each byte comes from two characters, so an odd final character is ignored; for
            // example, 5 characters give 2 bytes. A key under two characters leaves no bytes,
            // indexing the first one throws, and the catch returns an empty string.
            int keyLength = key.length();
            int entryCount = keyLength / 2;
            char[] charArray = key.toCharArray();
            byte[] byteArray = new byte[entryCount];
            for (int i = 0; i < entryCount; i++) {
                int entry = i * 2;
                // The first character's position in the alphabet becomes the high four bits and
                // the second's the low four; positions 3 and 10 give 0x3A, which is 58.
                byteArray[i] = (byte) (("").indexOf(charArray[entry]) << 4 | ("").indexOf(charArray[entry + 1]));
            }
            byteArray[0] = (byte) (byteArray[0] ^ 61);
            for (int i = 1; i < entryCount; i++) {
                // Each byte is XORed with the previous byte, already decoded, and with 102, so the
                // loop must run in ascending order.
                byteArray[i] = (byte) (byteArray[i] ^ byteArray[i - 1] ^ 102);
            }
            // A failure in any step, including an unsupported charset name, is caught below and
            // yields an empty string.
            return new String(byteArray, "");
        } catch (Exception mono) {
            mono.printStackTrace();
            return "";
        }
    }

    // Decodes the obfuscated string literals used by the load-more callback
    public static String pageTexts(String key) {
        try {
            int keyLength = key.length();
            // Same pairing of characters into bytes as texts, but with different constants, so the
            // two decoders are not interchangeable.
            int entryCount = keyLength / 2;
            char[] charArray = key.toCharArray();
            byte[] byteArray = new byte[entryCount];
            for (int i = 0; i < entryCount; i++) {
                int entry = i * 2;
                byteArray[i] = (byte) (("").indexOf(charArray[entry]) << 4 | ("").indexOf(charArray[entry + 1]));
            }
            // The first byte uses 111 here; every later byte uses its decoded predecessor and 36.
            byteArray[0] = (byte) (byteArray[0] ^ 111);
            for (int i = 1; i < entryCount; i++) {
                byteArray[i] = (byte) (byteArray[i] ^ byteArray[i - 1] ^ 36);
            }
            return new String(byteArray, "");
        } catch (Exception mono) {
            mono.printStackTrace();
            return "";
        }
    }

    /**
     * Same scheme with a first-byte constant of 45 and a chained constant of num XOR 95; every
     * call shown passes 66, which gives 29.
     */
    public static String stringDecrypt(String key, int num) {
        try {
            int keyLength = key.length();
            int entryCount = keyLength / 2;
            char[] charArray = key.toCharArray();
            byte[] byteArray = new byte[entryCount];
            for (int i = 0; i < entryCount; i++) {
                int entry = i * 2;
                byteArray[i] = (byte) (("").indexOf(charArray[entry]) << 4 | ("").indexOf(charArray[entry + 1]));
            }
            byteArray[0] = (byte) (byteArray[0] ^ 45);
            for (int i = 1; i < entryCount; i++) {
                // The chain constant is recomputed on each step but depends only on num, so it is
                // the same for every byte.
                byteArray[i] = (byte) (byteArray[i] ^ byteArray[i - 1] ^ (num ^ 95));
            }
            return new String(byteArray, "");
        } catch (Exception mono) {
            mono.printStackTrace();
            return "";
        }
    }

    // Static entry points called by the listener classes
    public static void onBackClicked(LanzouFolderActivity activity, View view) {
        // The view argument is ignored; it only lets the method fit a click-listener signature.
        activity.onBackPressed();
    }

    /** Shows the folder's description in a sheet, as a click on its card does. */
    public static void showContentDialog(LanzouFolderActivity activity, View view) {
        // Runs the card's own click listener, so each call inflates and shows a new sheet.
        activity.binding.contentCard.performClick();
    }

    public static void dismissDialog(BottomSheetDialog sheet, View view) {
        // Closes the given sheet; the view argument is not used.
        sheet.dismiss();
    }

    /** Closes the description sheet and copies the description. */
    public static void copyContent(LanzouFolderActivity activity, BottomSheetDialog sheet, View view) {
        // Dismisses before copying, in the same order as the sheet's copy button, but shows no
        // toast afterwards.
        sheet.dismiss();
        ClipboardManager cm = (ClipboardManager) activity.context.getSystemService(stringDecrypt("", 66));
        cm.setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 66), String.valueOf(activity.binding.content.getText())));
    }

    /** Asks for the folder's page, reporting to the handler. */
    public static void applyClickHandler(LanzouFolderActivity activity, RequestCallback handler) {
        // Runs only the first step of a refresh, fetching the page with the browser user agent;
        // nothing here clears lists or reads fields, so the handler must do any parsing.
        RequestBuilder req = new RequestBuilder();
        req.url = activity.getIntent().getStringExtra(stringDecrypt("", 66));
        req.addHeader(stringDecrypt("", 66), WebSettings.getDefaultUserAgent(activity.context));
        req.build().enqueue(handler);
    }
}
