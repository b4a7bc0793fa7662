/*
 * Stand-in for AgentWeb's WebCreator (see AgentWeb): holds the web view that AgentWeb made.
 */
package com.just.agentweb;

import android.webkit.WebView;

public final class WebCreator {

    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
