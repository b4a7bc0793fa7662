package com.app.lsj.fragment;

import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

/** The sniffer page's web client, under the name that SniffTask uses: each loaded resource is checked. */
public class SniffWebFragment$1 extends WebViewClient {
    public final SniffWebFragment fragment;

    public SniffWebFragment$1(SniffWebFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        fragment.sniffHandler.check(this, url);
    }
}
