/*
 * Checks that an AppListFragment tab in LanzouActivity, whose page request fails, swaps its list
 * for a retry layout. It then checks that pressing the retry control hides that layout at once and
 * shows it again after the second attempt also fails.
 */
package com.app.lsj.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.lsj.Feed;
import com.app.lsj.FirstActivity;
import com.app.lsj.LanzouActivity;
import com.app.lsj.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {

    @Test
    public void aTabWhosePageFailsOffersRetryAndRetryAsksAgain() throws Exception {
        HashMap<String, Object> folder = new HashMap<>();
        // The folder's address and its pinned apps share the hidden key "": the address reads "[]".
        folder.put("", new ArrayList<>());
        FirstActivity.lanzou = new ArrayList<>();
        FirstActivity.lanzou.add(folder);
        LanzouActivity activity = Robolectric.buildActivity(LanzouActivity.class).setup().get();
        // Two seconds of looper time let the activity attach its tab fragments.
        Start.idle(Duration.ofSeconds(2));
        AppListFragment tab = null;
        // The last AppListFragment found is kept; if none was added, tab stays null and the next
        // line throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppListFragment) {
                tab = (AppListFragment) fragment;
            }
        }
        View retry = tab.binding.layout;
        Feed.until(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.binding.layout.getVisibility());
        assertEquals(View.GONE, tab.binding.rv.getVisibility());

        tab.binding.sx.performClick();
        // This is read straight after the click, before the looper runs, so the click itself must
        // hide the layout.
        assertEquals(View.GONE, tab.binding.layout.getVisibility());
        Feed.until(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.binding.layout.getVisibility());
    }
}
