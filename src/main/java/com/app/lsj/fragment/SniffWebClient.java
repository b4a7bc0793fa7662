/*
 * Hooks the sniffer page's resource loads. After the default handling, every URL the WebView loads
 * is passed to the fragment's SniffHandler, which checks it on a pool thread.
 */
package com.app.lsj.fragment;

import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

/** The sniffer page's web client: each loaded resource is checked. */
public class SniffWebClient extends WebViewClient {
    public final SniffWebFragment fragment;

    public SniffWebClient(SniffWebFragment outer) {
        this.fragment = outer;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        fragment.sniffHandler.check(this, url);
    }
}
