package com.app.lsj;

import apputils.ClickHost;

/**
 * The request callback of SearchAppActivity's search page request, under the name that the listener
 * classes use; activity is the SearchAppActivity it belongs to.
 */
public abstract class SearchAppActivity$1 extends ClickHost {
    public final SearchAppActivity activity;

    public SearchAppActivity$1(SearchAppActivity outer) {
        super(1);
        this.activity = outer;
    }
}
