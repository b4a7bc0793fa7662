package com.app.lsj;

import apputils.ClickHost;

/**
 * The request callback of LanzouFolderActivity's folder page requests; activity is the
 * LanzouFolderActivity it belongs to.
 */
public abstract class LanzouFolderPageCallback extends ClickHost {
    public final LanzouFolderActivity activity;

    public LanzouFolderPageCallback(LanzouFolderActivity outer) {
        super(1);
        this.activity = outer;
    }
}
