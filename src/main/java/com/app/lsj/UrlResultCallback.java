/*
 * Handles the header values for one link of the atlas page. It forwards the link and the result to
 * the onSuccess of a new AtlasCallback; a failure adds nothing.
 */
package com.app.lsj;

import apputils.RequestCallback;

/** What one link of AtlasActivity's jsoup page answers: its row is added as AtlasCallback adds it. */
public final class UrlResultCallback extends RequestCallback {
    public final AtlasActivity.PageCallback listener;
    public final String url;

    public UrlResultCallback(AtlasActivity.PageCallback listener, String url) {
        // 0: result is a String[] of content type and content length.
        super(0);
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onSuccess(int code, Object result) {
        new AtlasCallback(listener, url).onSuccess(code, result);
    }

    @Override
    public void onFailure() {
    }
}
