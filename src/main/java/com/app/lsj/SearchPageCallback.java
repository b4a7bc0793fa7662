package com.app.lsj;

import apputils.ClickHost;

/**
 * The request callback of SearchAppActivity's search page request; activity is the SearchAppActivity
 * it belongs to.
 */
public abstract class SearchPageCallback extends ClickHost {
    public final SearchAppActivity activity;

    public SearchPageCallback(SearchAppActivity outer) {
        super(1);
        this.activity = outer;
    }
}
