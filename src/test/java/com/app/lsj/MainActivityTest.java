/*
 * Builds MainActivity and drives its menu sheet and its four tabs. pick opens the bottom sheet,
 * clicks an entry and returns what was started. show builds a fresh MainActivity after the test
 * has filled FirstActivity's static lists, because the tabs read those lists when they are
 * created. started reads the next Intent recorded for the fragment's activity. Each read consumes
 * one Intent, so every click is followed by exactly one read.
 */
package com.app.lsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.lsj.fragment.FourFragment;
import com.app.lsj.fragment.OneFragment;
import com.app.lsj.fragment.ThreeFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own MainActivity from this
     * initializer.
     */
    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Opens the menu sheet and clicks its entry. */
    private Intent pick(int entry) {
        main.binding.menu.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // entry is a view id inside the sheet, and the sheet must close after the click.
        sheet.findViewById(entry).performClick();
        Start.idle(Duration.ofMillis(500));
        assertEquals(false, sheet.isShowing());
        // This is null when the entry starts no screen, as the short-video entry does.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theMenuSheetOpensTheScreensThatNoTabOpens() {
        assertEquals(SearchActivity.class.getName(), pick(R.id.search).getComponent().getClassName());
        assertEquals(LanzouActivity.class.getName(), pick(R.id.lanzou).getComponent().getClassName());
        Intent about = pick(R.id.about);
        assertEquals(AaaActivity.class.getName(), about.getComponent().getClassName());
        AaaActivity aaa = Robolectric.buildActivity(AaaActivity.class, about).setup().get();
        aaa.binding.back.performClick();
        assertTrue(aaa.isFinishing());
    }

    @Test
    public void theLinkDialogStartsShortVideosWithTheLink() {
        // The short-video entry starts nothing by itself; it opens a link dialog, which is then
        // the latest dialog.
        assertEquals(null, pick(R.id.shortVideo));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.link)).setText("https://example.org/v/1");
        // The positive button starts ShortVideoActivity with the typed link and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ShortVideoActivity.class.getName(), started.getComponent().getClassName());
        // The platform index and the link share the hidden key "", so the link is what stays.
        assertEquals("https://example.org/v/1", started.getStringExtra(ShortVideoActivity.stringDecrypt("", 109)));
        assertEquals(false, dialog.isShowing());
    }

    /** A new MainActivity, built after the test has fed FirstActivity's lists, showing the tab. */
    private static <T extends Fragment> T show(int tab, Class<T> type) {
        // The lists must already be assigned when this line runs, since the tab reads them as it
        // is created.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.nav.setSelectedItemId(main.binding.nav.getMenu().getItem(tab).getItemId());
        Start.idle(Duration.ofSeconds(1));
        // The fragment is found by type rather than by index, because the manager's order depends
        // on which tabs have been created.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static Intent started(Fragment fragment) {
        return shadowOf(fragment.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void theHomeTabShowsTheBannerAndToolsAndOpensTheirLinks() {
        // Two banner rows give two banner pages, and clicking the first must open its own link in
        // BrowserActivity.
        FirstActivity.banner = Feed.rows("https://example.org/b1", "https://example.org/b2");
        // A tool whose kind reads as the hidden kind "" opens in the browser; a link opens its app.
        FirstActivity.homeTools = Feed.rows("https://example.org/tool", "");
        // config is a single row's map, so its one value is the notice text shown in gdtz.
        FirstActivity.config = Feed.rows("notice").get(0);
        OneFragment home = show(0, OneFragment.class);
        assertEquals("notice", home.binding.gdtz.getText().toString());

        // The banner's first child is a ViewPager2, whose own first child is the RecyclerView that
        // holds the pages.
        ViewPager2 pages = (ViewPager2) home.binding.banner.getChildAt(0);
        assertEquals(2, pages.getAdapter().getItemCount());
        ((RecyclerView) pages.getChildAt(0)).getChildAt(0).performClick();
        Intent banner = started(home);
        assertEquals(BrowserActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("https://example.org/b1", banner.getStringExtra(""));

        // Row 0 has a link value and opens it as the data of an Intent; row 1 goes to
        // BrowserActivity instead.
        home.binding.rv.getChildAt(0).performClick();
        assertEquals("https://example.org/tool", started(home).getDataString());
        home.binding.rv.getChildAt(1).performClick();
        assertEquals(BrowserActivity.class.getName(), started(home).getComponent().getClassName());
        // The search card opens SearchAppActivity.
        home.binding.searchCard.performClick();
        assertEquals(SearchAppActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void theNoticesTabListsTheNoticesAndSharesTheConfiguredText() {
        FirstActivity.inform = Feed.rows("https://example.org/n1", "https://example.org/n2");
        FirstActivity.config = Feed.rows("share this").get(0);
        ThreeFragment notices = show(2, ThreeFragment.class);
        // Two notice rows give two items, and clicking row 1 opens the second link in
        // BrowserActivity.
        assertEquals(2, notices.binding.rv.getAdapter().getItemCount());
        notices.binding.rv.getChildAt(1).performClick();
        Intent opened = started(notices);
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.org/n2", opened.getStringExtra(""));

        // The icon card wraps a share Intent in a chooser, and the wrapped Intent carries config's
        // text.
        notices.binding.iconCard.performClick();
        Intent chooser = started(notices);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("share this", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(""));
    }

    @Test
    public void theMeTabOpensItsFourLinksAndClearsTheCache() throws Exception {
        FirstActivity.fourItem = Feed.rows("https://example.org/1", "https://example.org/2", "https://example.org/3", "https://example.org/4");
        FourFragment me = show(3, FourFragment.class);
        // The first three items open BrowserActivity with the matching row's value: for i = 0 that
        // is ".../1".
        View[] items = {me.binding.itemOne, me.binding.itemTwo, me.binding.itemThree};
        for (int i = 0; i < items.length; i++) {
            items[i].performClick();
            Intent opened = started(me);
            assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("https://example.org/" + (i + 1), opened.getStringExtra(""));
        }
        // The fourth item opens its link as the data of an Intent rather than in BrowserActivity.
        me.binding.itemFour.performClick();
        assertEquals("https://example.org/4", started(me).getDataString());

        // The cache gets a file and a subfolder holding a file. Clicking three must remove both,
        // nested content included.
        File cache = me.requireContext().getCacheDir();
        assertTrue(new File(cache, "sub").mkdirs());
        assertTrue(new File(cache, "a.tmp").createNewFile());
        assertTrue(new File(cache, "sub/b.tmp").createNewFile());
        me.binding.three.performClick();
        assertFalse(new File(cache, "a.tmp").exists());
        assertFalse(new File(cache, "sub").exists());
    }

    @Test
    public void withTwoMeRowsItemsThreeAndFourDoNothing() {
        // With only two rows, items three and four get no click listener. performClick then
        // returns false, and nothing is started.
        FirstActivity.fourItem = Feed.rows("https://example.org/1", "https://example.org/2");
        FourFragment me = show(3, FourFragment.class);
        me.binding.itemTwo.performClick();
        assertEquals("https://example.org/2", started(me).getStringExtra(""));
        assertFalse(me.binding.itemThree.performClick());
        assertFalse(me.binding.itemFour.performClick());
        assertNull(started(me));
    }
}
