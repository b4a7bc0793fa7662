/*
 * Receives the string-array result of checking one URL that the sniffer page loaded. It runs
 * SniffResultTask on the same thread with the handler's result callback and that URL. Failures do
 * nothing, so the resource is not passed on.
 */
package com.app.lsj.fragment;

import app.listener.SniffResultTask;
import apputils.RequestCallback;

/** The type and size of one resource of the sniffer page, handed to SniffResultTask to be filed. */
public final class SniffResourceCallback extends RequestCallback {
    public final SniffWebClient callback;
    public final String url;

    public SniffResourceCallback(SniffWebClient callback, String url) {
        super(0);
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onSuccess(int code, Object result) {
        new SniffResultTask(callback.fragment.sniffHandler.resultCallback, (String[]) result, url).run();
    }

    @Override
    public void onFailure() {
    }
}
