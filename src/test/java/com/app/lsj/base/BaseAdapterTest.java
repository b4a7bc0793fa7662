/*
 * Checks the shared adapter behaviour through MusicOneAdapter. Maps added one at a time become
 * RecyclerView rows, and a click on a row hands the listener the row view, its position and the
 * very map that was added.
 */
package com.app.lsj.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.lsj.adapter.MusicOneAdapter;
import com.app.lsj.databinding.ItemMusicOneBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    @Test
    public void addedItemsShowAsRowsAndClicksReportPositionAndItem() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The list is made the activity's content so it has a window to lay out in; detached, it
        // would create no rows.
        activity.setContentView(list);
        MusicOneAdapter adapter = new MusicOneAdapter(new ArrayList<>());
        Object[] clicked = new Object[3];
        adapter.setOnItemClickListener((view, position, item) -> {
            clicked[0] = view;
            clicked[1] = position;
            clicked[2] = item;
        });
        list.setAdapter(adapter);

        // The app's keys are hidden strings, which read as "" here.
        HashMap<String, Object> first = new HashMap<>();
        first.put("", "first song");
        HashMap<String, Object> second = new HashMap<>();
        second.put("", "second song");
        adapter.addData(first);
        adapter.addData(second);
        // Idling the main looper runs the pending layout, so both rows are bound before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        // The row shows the value stored under the "" key, so binding reads the same key the test
        // wrote.
        assertEquals("second song", ItemMusicOneBinding.bind(row).song.getText().toString());
        row.performClick();
        assertSame(row, clicked[0]);
        assertEquals(1, clicked[1]);
        // assertSame shows that the listener gets the stored map object itself.
        assertSame(second, clicked[2]);
    }
}
