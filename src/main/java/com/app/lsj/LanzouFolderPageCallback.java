/*
 * Abstract base for the handlers of the folder page requests. It keeps the owning activity so that
 * handlers such as LanzouPageCallback can reach its binding and lists.
 */
package com.app.lsj;

import apputils.RequestCallback;

/**
 * The request callback of LanzouFolderActivity's folder page requests; activity is the
 * LanzouFolderActivity it belongs to.
 */
public abstract class LanzouFolderPageCallback extends RequestCallback {
    public final LanzouFolderActivity activity;

    public LanzouFolderPageCallback(LanzouFolderActivity outer) {
        super(1);
        this.activity = outer;
    }
}
