/*
 * Checks under Robolectric that pressing search while the keyword field is still empty opens no
 * dialog, even though FirstActivity.lanzou holds two folder rows to choose from.
 */
package com.app.lsj;

import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchAppActivityTest {

    @Test
    public void anEmptyKeywordAsksForNoSource() {
        FirstActivity.lanzou = Feed.rows("https://example.org/one", "https://example.org/two");
        SearchAppActivity search = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        // The action is sent right after setup, before any text is typed, so the keyword is empty.
        search.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
