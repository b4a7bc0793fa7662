/*
 * Checks two routes around TaskActivity, each filling a static feed on FirstActivity before
 * building the activity. Pressing download in AppDetailsActivity starts TaskActivity, and clicking
 * the first task row starts an ACTION_VIEW intent for that task's address.
 */
package com.app.lsj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    @Test
    public void aDownloadWhoseTaskFileIsMissingLeadsToTheTasks() {
        // The folder's download mode (a hidden key and value, "" here) asks for the task file first.
        FirstActivity.lanzou = Feed.rows("");
        AppDetailsActivity details = Robolectric.buildActivity(AppDetailsActivity.class,
                new Intent().putExtra("", "[{}]")).setup().get();
        details.binding.download.performClick();
        assertEquals(TaskActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTaskCardOpensItsLink() {
        FirstActivity.task = Feed.rows("https://example.org/task");
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // Half a second of looper time lets the list fill and lay out its rows before the first
        // child is read.
        Start.idle(Duration.ofMillis(500));
        tasks.binding.rv.getChildAt(0).performClick();
        Intent opened = shadowOf(tasks).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/task", opened.getDataString());
    }
}
