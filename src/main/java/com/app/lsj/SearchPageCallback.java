/*
 * Abstract base for the handlers of the app search request; it keeps the owning activity and asks
 * for the body as text.
 */
package com.app.lsj;

import apputils.RequestCallback;

/**
 * The request callback of SearchAppActivity's search page request; activity is the SearchAppActivity
 * it belongs to.
 */
public abstract class SearchPageCallback extends RequestCallback {
    public final SearchAppActivity activity;

    public SearchPageCallback(SearchAppActivity outer) {
        super(1);
        this.activity = outer;
    }
}
