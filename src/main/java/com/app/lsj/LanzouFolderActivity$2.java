package com.app.lsj;

import apputils.ClickHost;

/**
 * The request callback of LanzouFolderActivity's folder page requests, under the name that the listener
 * classes use; activity is the LanzouFolderActivity it belongs to.
 */
public abstract class LanzouFolderActivity$2 extends ClickHost {
    public final LanzouFolderActivity activity;

    public LanzouFolderActivity$2(LanzouFolderActivity outer) {
        super(1);
        this.activity = outer;
    }
}
