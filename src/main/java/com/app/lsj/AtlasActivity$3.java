package com.app.lsj;

/**
 * The jsoup page request callback of AtlasActivity, under the name that ActivityClickListener
 * uses; its links are loaded as an AtlasActivity.PageCallback.
 */
public abstract class AtlasActivity$3 extends AtlasActivity.PageCallback {
    public AtlasActivity$3(AtlasActivity outer) {
        super(outer);
    }
}
