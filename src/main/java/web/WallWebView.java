/*
 * Turns on JavaScript and, after each page load finishes, reads the root element's markup and
 * gives the unquoted string to the callback. The callback can be set or replaced at any time.
 * Loads that finish while it is null are dropped.
 */
package web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

/** An off-screen web view that loads a page and hands its HTML, once loaded, to the callback. */
public class WallWebView extends WebView {

    private HtmlCallback htmlCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public WallWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The result comes as a JSON string literal; the callback gets the HTML it holds.
                evaluateJavascript("document.documentElement.outerHTML", html -> {
                    if (htmlCallback != null) {
                        // A page giving no value yields the literal null, which Gson turns into a
                        // null string.
                        htmlCallback.onHtml(new Gson().fromJson(html, String.class));
                    }
                });
            }
        });
    }

    public void setHtmlCallback(HtmlCallback htmlCallback) {
        this.htmlCallback = htmlCallback;
    }

    public interface HtmlCallback {
        void onHtml(String html);
    }
}
