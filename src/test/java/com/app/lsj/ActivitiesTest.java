package com.app.lsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.app.lsj.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BlankColorShadow.class)
public class ActivitiesTest {

    @Test
    public void theSplashRunsIntoMainActivityWithItsFourTabs() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, Start.launcher()).setup().get();
        Intent next = Start.runSplash(first);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager2 tabs = main.binding.viewpager;
        assertEquals(4, tabs.getAdapter().getItemCount());
        assertEquals(4, main.binding.nav.getMenu().size());
        main.binding.nav.setSelectedItemId(main.binding.nav.getMenu().getItem(3).getItemId());
        Start.idle(Duration.ofSeconds(1));
        assertEquals(3, tabs.getCurrentItem());
    }

    @Test
    public void everyScreenOfTheManifestOpensWithTheExtrasItReads() {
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
        List<String> opened = new ArrayList<>();
        for (Object[] screen : screens) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (screen[1] != null) {
                intent.putExtra("", (String) screen[1]);
            }
            BaseActivity<?> activity = (BaseActivity<?>) Robolectric.buildActivity((Class<BaseActivity<?>>) screen[0], intent).setup().get();
            Start.idle(Duration.ofSeconds(1));
            assertNotNull(activity.binding.getRoot().getParent());
            assertFalse(((Class<?>) screen[0]).getSimpleName(), activity.isFinishing());
            opened.add(activity.getClass().getSimpleName());
        }
        assertEquals(screens.length, opened.size());
    }
}
