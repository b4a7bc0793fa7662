/*
 * Opens AppDetailsActivity with a JSON list of Feed rows passed as a string extra. It checks the
 * related-apps list, a row click that reopens the same screen with the same list, and the download
 * dialog's negative button, which opens a link. FirstActivity.lanzou is set first because the
 * download path reads it. The second test checks that an empty JSON array still gives the list an
 * adapter.
 */
package com.app.lsj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDetailsActivityTest {

    @Test
    public void theHotListShowsTheAppsAndTheDialogOpensTheLinkInTheBrowser() {
        // A folder whose download mode is not the hidden mode "" asks how to download.
        FirstActivity.lanzou = Feed.rows("https://example.org/folder");
        // The list of apps and the app's link share the hidden key "": the link reads as the list.
        String apps = new Gson().toJson(Feed.rows("https://example.org/a", "https://example.org/b"));
        // Gson serialises the two rows, so the screen parses a two-element array and shows two
        // items.
        AppDetailsActivity details = Robolectric.buildActivity(AppDetailsActivity.class,
                new Intent().putExtra("", apps)).setup().get();
        Start.idle(Duration.ofMillis(500));
        assertEquals(2, details.binding.rv.getAdapter().getItemCount());

        // Clicking row 1 must start another AppDetailsActivity. The two extras are compared after
        // parsing, so key order and number formatting do not matter.
        details.binding.rv.getChildAt(1).performClick();
        Intent hot = shadowOf(details).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(new Gson().fromJson(apps, List.class), new Gson().fromJson(hot.getStringExtra(""), List.class));

        details.binding.download.performClick();
        // The idle lets the dialog show before the latest dialog is read.
        Start.idle(Duration.ofMillis(100));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(apps, shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void anAppWithNoRelatedAppsOpensWithAnEmptyHotList() {
        // "[]" parses to no rows, yet the list must still get an adapter; otherwise getItemCount
        // would be called on null.
        AppDetailsActivity details = Robolectric.buildActivity(AppDetailsActivity.class,
                new Intent().putExtra("", "[]")).setup().get();
        assertEquals(0, details.binding.rv.getAdapter().getItemCount());
    }
}
