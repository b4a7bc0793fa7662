/*
 * Hosts an AgentWeb page inside the binding's scroll container and turns each download the page
 * starts into a three-way choice for the user. initActivity sets up the status bar, the back
 * button and the switch panel, loads the page from an intent extra and installs the download
 * listener. The download dialog then either queues an Aria task and opens DownActivity, hands the
 * URL to another app, or copies it. Back presses walk the WebView history before finishing. Dialog
 * texts, panel labels, map keys and intent keys all come from stringDecrypt, and listener classes
 * reach the private handlers through the static bridge methods at the end.
 */
package com.app.lsj;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.lsj.adapter.SwitchListAdapter;
import com.app.lsj.base.BaseActivity;
import com.app.lsj.databinding.ActivityBrowserBinding;
import com.arialyy.aria.core.Aria;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import app.listener.StickerRefreshListener;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import apputils.FileUtils;
import apputils.StringUtils;

public class BrowserActivity extends BaseActivity<ActivityBrowserBinding> {

    /**
     * Created in initActivity; onBackPressed reads its WebView, so the field is null until
     * initActivity has run.
     */
    public AgentWeb mAgentWeb;
    /**
     * WebView client passed to AgentWeb; URL loading decisions are left to the AgentWeb base
     * class.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        //页面开始加载
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    };
    /**
     * Chrome client handed to AgentWeb; title events only reach the base class, so the toolbar
     * keeps the title set from the intent in initActivity.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    };

    private void initData() {
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.navigationBarColor(R.color.navColor);
        immersionBar.autoDarkModeEnable(true);
        immersionBar.keyboardEnable(false);
        // 33 = UI_MODE_NIGHT_YES | UI_MODE_TYPE_NORMAL
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        // init() applies every setting queued on the builder above, so it must stay after them.
        immersionBar.init();

        binding.back.setOnClickListener(this::onBackClick);

        StringUtils.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        StringUtils.setCorners(context, binding.cardTwo, 24, 24, 24, 24);

        // The title comes from an intent extra; a missing extra gives null, which leaves the
        // TextView empty.
        binding.title.setText(getIntent().getStringExtra(stringDecrypt("", 62)));

        // Builds the WebView inside binding.scroll filling its parent (-1 is MATCH_PARENT),
        // colours the progress indicator, attaches both clients, opens links in the same view and
        // loads the URL read from the intent.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.scroll, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.webProgressColor))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl()//拦截找不到相关页面的URL
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(stringDecrypt("", 62)));
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);//取消边缘阴影

        // Every download the page requests opens a dialog instead of starting right away; url,
        // contentDisposition and mimeType are captured by the button handlers below.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            // 构建带有三个按钮的 MaterialAlertDialog
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 62), null)
                    .setNegativeButton(stringDecrypt("", 62), null).setNeutralButton(stringDecrypt("", 62), null).create();

            dialog.setTitle(stringDecrypt("", 62));
            dialog.setMessage(stringDecrypt("", 62));

            // getButton only returns the buttons after the dialog is shown. A View click listener
            // replaces the dialog's own auto-dismiss, so each handler dismisses explicitly.
            dialog.setOnShowListener(dialogInterface -> {
                // 获取三个按钮
                View positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                View negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                View neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);

                // 确定按钮：关闭弹窗，创建下载任务并进入下载页
                positiveButton.setOnClickListener(v -> {
                    dialog.dismiss();
                    // Queues an Aria task without its permission and path-occupied checks and
                    // stores the intent extra as the extend field. The path is the root path,
                    // R.string.so and a file name guessed from the URL and headers, URL-decoded
                    // and passed through toLocalFileName.
                    Aria.download(context).load(url).ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setExtendField(getIntent().getStringExtra(stringDecrypt("", 62))).setFilePath(FileUtils.getRootPath() + stringDecrypt("", 62) + getString(R.string.so) + stringDecrypt("", 62) + toLocalFileName(URLDecoder.decode(URLUtil.guessFileName(url, contentDisposition, mimeType)))).create();
                    // Opens the download list right after create(), where DownActivity's Aria
                    // callbacks report this task's state.
                    startActivity(new Intent(context, DownActivity.class));

                });

                // 否定按钮：关闭弹窗并以该链接启动 Intent
                negativeButton.setOnClickListener(v -> {
                    dialog.dismiss(); // 手动关闭弹窗
                    try {
                        // The decoded action plus the URL as data let the system pick a handler;
                        // if parsing or startActivity throws, the exception is printed and the
                        // dialog stays closed.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setAction(stringDecrypt("", 62));
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                // 中性按钮：关闭弹窗并复制链接
                neutralButton.setOnClickListener(v -> {
                    dialog.dismiss(); // 手动关闭弹窗
                    // Copies the raw, undecoded URL as plain text and confirms with a toast.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(stringDecrypt("", 62));
                    ClipData clip = ClipData.newPlainText(stringDecrypt("", 62), url);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, stringDecrypt("", 62), Toast.LENGTH_SHORT).show();
                });
            });

            // 显示对话框
            dialog.show();

            // 设置对话框宽度
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // Integer maths: width / 10 * 9, so 1080 px gives 108 * 9 = 972 px, and 1085 px also
            // gives 972, about 90% of the screen.
            layoutParams.width = (getResources().getDisplayMetrics().widthPixels) / 10 * 9;
            dialog.getWindow().setAttributes(layoutParams);
        });

        // Three switch-panel rows. Each map stores a label and an image under two keys, and
        // onSwitchItem matches a clicked row by comparing its label entry against this array.
        String[] labels = new String[]{stringDecrypt("", 62), stringDecrypt("", 62), stringDecrypt("", 62)};
        String[] imgs = new String[]{"", "", ""};
        ArrayList<HashMap<String, Object>> dataMaps = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(stringDecrypt("", 62), labels[i]);
            map.put(stringDecrypt("", 62), imgs[i]);
            dataMaps.add(map);
        }
        SwitchListAdapter adapter = new SwitchListAdapter(dataMaps);
        // The listener gets this activity and the same labels array used to build the rows.
        adapter.setOnItemClickListener(new StickerRefreshListener(this, labels));

        binding.switchRv.setAdapter(adapter);

        // Tapping switchLayout hides the panel and tapping iconCard shows it.
        binding.switchLayout.setOnClickListener(this::hideSwitchPanelInternal);
        binding.iconCard.setOnClickListener(this::showSwitchPanelInternal);

        initData();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView history first; the activity only finishes when there is
        // no earlier page.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            finish();
        }

    }

    /**
     * Shared by the toolbar back button and invokeOnBackClick, so both follow onBackPressed's
     * history-first rule.
     */
    private void onBackClick(View view) {
        this.onBackPressed();
    }

    /**
     * Turns a guessed name into a single path segment. '/', '\\' and NUL become '_', so "a/b\\c"
     * gives "a_b_c". An empty name, "." or ".." becomes "_", so the name never points at the
     * folder itself or its parent.
     */
    private static String toLocalFileName(String name) {
        String fileName = name.replace('/', '_').replace('\\', '_').replace('\0', '_');
        if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
            return "_";
        }
        return fileName;
    }

    /**
     * Closes the panel with the same animation as hideSwitchPanelInternal before checking which
     * row was chosen.
     */
    private void onSwitchItem(String[] labels, View view, HashMap<String, Object> value, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        StringUtils.animateCards(binding.getRoot(), binding.switchCard, binding.iconCard);

        if (labels[0].equals(value.get(stringDecrypt("", 62)))) {

        }

        if (labels[1].equals(value.get(stringDecrypt("", 62)))) {

        }
    }

    /**
     * Hides the panel and animates from switchCard back to iconCard; showSwitchPanelInternal
     * passes the two cards in the opposite order.
     */
    private void hideSwitchPanelInternal(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        StringUtils.animateCards(binding.getRoot(), binding.switchCard, binding.iconCard);

    }

    private void showSwitchPanelInternal(View view) {
        binding.switchLayout.setVisibility(View.VISIBLE);
        StringUtils.animateCards(binding.getRoot(), binding.iconCard, binding.switchCard);

    }

    // 解码混淆字符串：每两个字符组成一个字节，再与密钥做链式异或
    public static String stringDecrypt(String encoded, int key) {
        try {
            // Each pair of characters yields one byte: the first character's index in the lookup
            // string gives the high four bits and the second's gives the low four. A trailing odd
            // character is ignored.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                int high = "".indexOf(chars[charIndex]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
            }
            // Chained XOR: mask here is 62 ^ 6 = 56 for the key used in this class. The first byte
            // is XORed with 0x15, and each later byte with the previous decoded byte and the mask,
            // so bytes must be decoded in order.
            byte mask = (byte) (key ^ 6);
            // Input shorter than two characters gives a zero-length array, so bytes[0] throws and
            // the catch block's result is returned.
            byte current = (byte) (bytes[0] ^ 0x15);
            bytes[0] = current;
            for (int index = 1; index < length; index++) {
                current = (byte) (current ^ bytes[index] ^ mask);
                bytes[index] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Static entry points called by the listener classes
    public static void showSwitchPanel(BrowserActivity activity, View view) {
        // Lets code outside the class trigger the private handler for a given activity instance.
        activity.showSwitchPanelInternal(view);
    }

    public static void hideSwitchPanel(BrowserActivity activity, View view) {
        activity.hideSwitchPanelInternal(view);
    }

    public static void invokeOnBackClick(BrowserActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void onSwitchItemClick(BrowserActivity activity, String[] labels, View view, HashMap<String, Object> value, int position) {
        activity.onSwitchItem(labels, view, value, position);
    }
}
