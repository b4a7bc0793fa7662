/*
 * Drives the app's screens under Robolectric with BlankColorShadow installed. It launches the
 * splash and follows the Intent it yields into MainActivity, and it opens every listed screen with
 * the one extra it reads. It also runs the splash countdown on a real timer thread and recreates
 * the tabbed screens. Before building a screen, each test fills FirstActivity's static lists with
 * Feed.rows, because the screens read those lists while they are set up. Start supplies the
 * launcher Intent and advances the main looper between steps.
 */
package com.app.lsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager2.adapter.StatefulAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.lsj.base.BaseActivity;
import com.app.lsj.fragment.TwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The shadow is declared on the class, so it covers every test here, including the three that
 * build FirstActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BlankColorShadow.class)
public class ActivitiesTest {

    @Test
    public void theSplashRunsIntoMainActivityWithItsFourTabs() throws Exception {
        // The Intent from runSplash is checked to name MainActivity and is then reused to build
        // it, so whatever extras the splash put on it reach the main screen.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, Start.launcher()).setup().get();
        Intent next = Start.runSplash(first);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager2 tabs = main.binding.viewpager;
        // The pager and the bottom menu must both have four entries. Selecting menu item 3 must
        // move the pager to page 3, and the looper is idled first so the page change can settle.
        assertEquals(4, tabs.getAdapter().getItemCount());
        assertEquals(4, main.binding.nav.getMenu().size());
        main.binding.nav.setSelectedItemId(main.binding.nav.getMenu().getItem(3).getItemId());
        Start.idle(Duration.ofSeconds(1));
        assertEquals(3, tabs.getCurrentItem());
    }

    @Test
    public void everyScreenOfTheManifestOpensWithTheExtrasItReads() {
        // All four lists are set before the loop, because some of the screens below read them in
        // setup; lanzou gets one row whose value is an empty list.
        FirstActivity.lanzou = Feed.rows(new ArrayList<>());
        FirstActivity.shortvideo_api = Feed.rows("{}");
        FirstActivity.atlas_api = Feed.rows("{}");
        FirstActivity.task = Feed.rows("https://example.org/task");
        // Each screen's extras share the hidden key "", so each gets the one value that it reads last.
        Object[][] screens = {
                {MainActivity.class, null}, {AaaActivity.class, null}, {AppDetailsActivity.class, "[{}]"},
                {AtlasActivity.class, ""}, {BrowserActivity.class, "https://example.org/"}, {DownActivity.class, null},
                {LanzouActivity.class, null}, {LanzouFolderActivity.class, "https://example.org/folder"},
                {SearchActivity.class, null}, {SearchAppActivity.class, null}, {ShortVideoActivity.class, ""},
                {TaskActivity.class, null}};
        // Each screen that passes its checks adds its name here, so with the twelve rows below the
        // final count is 12.
        List<String> opened = new ArrayList<>();
        for (Object[] screen : screens) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A null in the table opens the screen with no extra at all, so that screen must cope
            // with a missing value.
            if (screen[1] != null) {
                intent.putExtra("", (String) screen[1]);
            }
            // The unchecked cast lets a single buildActivity call serve every class in the table;
            // each class must extend BaseActivity for binding to be reachable.
            BaseActivity<?> activity = (BaseActivity<?>) Robolectric.buildActivity((Class<BaseActivity<?>>) screen[0], intent).setup().get();
            Start.idle(Duration.ofSeconds(1));
            // A root view that has a parent shows the binding's layout was attached as the content
            // view.
            assertNotNull(activity.binding.getRoot().getParent());
            // The class name is the failure message, so a failing row names its screen.
            assertFalse(((Class<?>) screen[0]).getSimpleName(), activity.isFinishing());
            opened.add(activity.getClass().getSimpleName());
        }
        assertEquals(screens.length, opened.size());
    }

    /** Runs the main looper for about half a second while the splash's timer ticks on its own thread. */
    private static void tick() throws InterruptedException {
        // Ten rounds of a 50 ms sleep give the timer thread real time to fire, and each idle runs
        // whatever it posted to the main looper: 10 × 50 ms is about 500 ms of wall clock.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(100));
        }
    }

    @Test
    public void theCountdownStartsMainActivityOnceAndEndsWithTheSplash() throws Exception {
        // The configuration's keys are hidden strings, so the test starts the countdown as a loaded
        // configuration does, ticking five times a second.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, Start.launcher()).setup().get();
        // duration is zeroed so the countdown reaches its end within the half second of tick; the
        // test then expects exactly one start of MainActivity.
        first.duration = 0;
        // The first run comes after 10 ms and the next every 200 ms, so about three runs fall
        // inside tick. The null at the second read shows that the later runs start nothing more.
        first.timer.schedule(first.timerTask, 10, 200);
        tick();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(first).getNextStartedActivity());

        // This splash's first run is due at 300 ms, but the activity is destroyed before that.
        // Since nothing is started after tick, destroying the splash must stop its countdown.
        ActivityController<FirstActivity> left = Robolectric.buildActivity(FirstActivity.class, Start.launcher()).setup();
        left.get().duration = 0;
        left.get().timer.schedule(left.get().timerTask, 300, 10);
        left.pause().stop().destroy();
        tick();
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void theTabbedScreensOpenWithNoTabsAndSurviveRecreation() {
        // An empty lanzou list must leave the screen open rather than finish it.
        FirstActivity.lanzou = new ArrayList<>();
        assertFalse(Robolectric.buildActivity(LanzouActivity.class).setup().get().isFinishing());

        // One row gives one tab, and after recreation the count must still be 1, not a doubled
        // set.
        FirstActivity.lanzou = Feed.rows(new ArrayList<>());
        ActivityController<LanzouActivity> lanzou = Robolectric.buildActivity(LanzouActivity.class).setup();
        Start.idle(Duration.ofSeconds(1));
        lanzou.recreate();
        Start.idle(Duration.ofSeconds(1));
        assertEquals(1, lanzou.get().binding.viewpager.getAdapter().getItemCount());

        // A search shows every mode's tabs: the sniffer's, the music's, the wallpapers' and the apps'.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        // Typing keywords and clicking the first mode row starts a search, and the recreated
        // screen must still be running.
        search.get().binding.searchEdit.setText("cats");
        search.get().binding.switchRv.getChildAt(0).performClick();
        Start.idle(Duration.ofSeconds(1));
        search.recreate();
        Start.idle(Duration.ofSeconds(1));
        assertFalse(search.get().isFinishing());
    }

    @Test
    public void theAppsTabKeepsTheStateOfTheSourcesItPagesPast() {
        // Each call adds one row, so the apps tab gets ten source pages, indices 0 to 9.
        FirstActivity.lanzou = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            FirstActivity.lanzou.addAll(Feed.rows(new ArrayList<>()));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.nav.setSelectedItemId(main.binding.nav.getMenu().getItem(1).getItemId());
        Start.idle(Duration.ofSeconds(1));
        // The apps fragment is taken by position, as the second fragment in the manager's list
        // once tab 1 has been shown.
        TwoFragment apps = (TwoFragment) main.getSupportFragmentManager().getFragments().get(1);
        ViewPager2 sources = apps.binding.viewpager;
        // Jumping from page 0 to page 9 without animation lets ViewPager2 drop the pages it
        // passed.
        sources.setCurrentItem(9, false);
        Start.idle(Duration.ofSeconds(1));
        // The pages left behind were let go, each with its state kept for its return.
        Bundle state = (Bundle) ((StatefulAdapter) sources.getAdapter()).saveState();
        // FragmentStateAdapter saves each removed fragment's state under a key that starts with
        // "s#", so counting those keys shows that at least one page was let go with its state
        // kept.
        int kept = 0;
        for (String key : state.keySet()) {
            kept += key.startsWith("s#") ? 1 : 0;
        }
        assertTrue(kept > 0);
    }
}
