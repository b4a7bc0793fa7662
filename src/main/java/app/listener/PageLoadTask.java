/*
 * Runnable that builds one request for a page url and enqueues it, handing the response to a
 * UrlResultCallback bound to the same owner and raw url.
 */
package app.listener;

import com.app.lsj.AtlasActivity;
import com.app.lsj.UrlResultCallback;

import codec.UrlCodec;
import http.RequestBuilder;

public final class PageLoadTask implements Runnable {
    public final String url;
    public final AtlasActivity.PageCallback owner;
    public PageLoadTask(AtlasActivity.PageCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void run() {
        AtlasActivity.PageCallback listener = owner;
        RequestBuilder request = new RequestBuilder();
        // Every occurrence of one decryptString token is removed from url, another decryptString
        // value is prefixed, and the result is passed through UrlCodec.encode.
        String requestUrl = UrlCodec.encode(AtlasActivity.PageCallback.decryptString("2e071b1f") + url.replace(AtlasActivity.PageCallback.decryptString("1a"), ""));
        request.url = requestUrl;
        request.build().enqueue(new UrlResultCallback(listener, url));
    }
}
