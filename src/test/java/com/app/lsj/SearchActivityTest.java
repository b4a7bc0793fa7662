/*
 * Runs SearchActivity against local servers. search types the keywords and clicks the first mode
 * row, which creates every mode's tabs. select pages the ViewPager2 by index: 0 to 3 are the
 * sniffer's tabs, 4 and 5 the music's, 6 to 9 the wallpapers', and 10 to 12 the apps'. The tests
 * drive a WebView client directly or let a tab fetch from a Feed server. They wait with Feed.until
 * because the requests finish off the main thread.
 */
package com.app.lsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentMusicTwoBinding;
import com.app.lsj.databinding.FragmentWallBinding;
import com.app.lsj.fragment.SniffWebClient;
import com.app.lsj.fragment.WallFragment;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** The search page with the keywords typed and a mode row clicked. */
    static SearchActivity search(String keywords) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.binding.searchEdit.setText(keywords);
        // Every mode's name is a hidden string that reads as "", so a mode row starts every mode's tabs.
        search.binding.switchRv.getChildAt(0).performClick();
        Start.idle(Duration.ofSeconds(1));
        return search;
    }

    /** Shows the tab: the sniffer's four tabs, the music's two, the wallpapers' four and the apps' three. */
    static void select(SearchActivity search, int tab) {
        // Paging without smooth scrolling selects the tab at once, and the idle lets ViewPager2
        // create its fragment.
        search.binding.viewpager.setCurrentItem(tab, false);
        Start.idle(Duration.ofSeconds(1));
    }

    /** A page of the wallpaper lists: its pictures under the hidden keys "" of the response and its data. */
    private static String wallPage(String... pictures) {
        // The pictures become one row each, wrapped in two single-entry maps, and Gson writes the
        // whole thing as JSON.
        return new Gson().toJson(Collections.singletonMap("", Collections.singletonMap("", Feed.rows((Object[]) pictures))));
    }

    @Test
    public void theSnifferFilesWhatThePageLoadsIntoItsTabs() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request gets an image/png header and no body; -1 means no body, and close ends the
        // exchange.
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            SearchActivity search = search("cats");
            WebView page = search.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
            // The keywords themselves are what the sniffer's WebView is told to load.
            assertEquals("cats", shadowOf(page).getLastLoadedUrl());

            SniffWebClient client = (SniffWebClient) shadowOf(page).getWebViewClient();
            // onLoadResource is called directly with the server's image address, and until waits
            // for the sniffer's image tab to fill.
            client.onLoadResource(page, "http://127.0.0.1:" + server.getAddress().getPort() + "/cat.png");
            Feed.until(() -> !search.sniffImageFragment.list.isEmpty());
            // Images, videos and sounds are told apart by hidden marks; "" fits the first, images.
            assertEquals(1, search.sniffWebFragment.imageList.size());
            assertEquals(1, search.sniffImageFragment.adapter.getItemCount());
            assertEquals(0, search.sniffVideoFragment.adapter.getItemCount());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theWallpaperModesFourthTabListsWhatItsPageHolds() {
        SearchActivity search = search("cats");
        // The wallpaper mode's fourth tab.
        select(search, 9);
        // The tab's WebView is a field read by reflection.
        WebView page = ReflectionHelpers.getField(search.hcWallFragment, "webView");
        // The address's hidden parts read "": the keywords, then the page number.
        assertEquals("cats1", shadowOf(page).getLastLoadedUrl());

        // Finishing the page has the tab evaluate JavaScript, and the test answers through the
        // recorded callback. The literal decodes to <b class="w">ab</b>, which is 19 characters
        // and so gives 19 rows.
        shadowOf(page).getWebViewClient().onPageFinished(page, "cats1");
        // WebView hands the HTML back as a JSON string literal.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"\\u003Cb class=\\\"w\\\">ab\\u003C/b>\"");
        // The hidden marks read "", so each character of the HTML makes a row.
        assertEquals("<b class=\"w\">ab</b>".length(), search.hcWallFragment.binding.rv.getAdapter().getItemCount());
    }

    @Test
    public void backInTheSearchPageGoesBackOnePageThenCloses() {
        SearchActivity search = search("cats");
        WebView page = search.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
        // While the WebView can go back, back calls goBack once and the screen stays. Once it
        // cannot, the count stays at 1 and the screen finishes.
        shadowOf(page).setCanGoBack(true);
        search.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(search.isFinishing());

        shadowOf(page).setCanGoBack(false);
        search.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertTrue(search.isFinishing());
    }

    @Test
    public void theWallpaperListsPageThroughTheServersPicturesAndOpenThem() throws Exception {
        // Server threads and the test thread both touch these collections, hence the synchronized
        // list and the concurrent map.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        Map<String, String> pages = new ConcurrentHashMap<>();
        HttpServer server = Feed.serve(pages, asked);
        try {
            String at = Feed.address(server);
            // The address's hidden parts read "": the keywords, then the offset 0, 30, 60 ...
            pages.put("/wall?o=0", wallPage(at + "/1.jpg", at + "/2.jpg"));
            pages.put("/wall?o=30", wallPage(at + "/3.jpg", at + "/4.jpg"));
            // The keywords are the server's address plus a path, so the offset is appended to form
            // each request, for example "/wall?o=30".
            SearchActivity search = search(at + "/wall?o=");
            WallFragment[] walls = {search.wallFragment1, search.wallFragment2};
            // Tabs 6 and 7 are the two WallFragments, so tab - 6 indexes walls.
            for (int tab = 6; tab <= 7; tab++) {
                select(search, tab);
                FragmentWallBinding wall = walls[tab - 6].binding;
                Feed.until(() -> wall.rv.getAdapter() != null);
                assertEquals(2, wall.rv.getAdapter().getItemCount());
                // Loading more asks for offset 30, which adds two pictures for four in all.
                wall.srl.autoLoadMore();
                Feed.until(() -> wall.rv.getAdapter().getItemCount() > 2);
                assertEquals(4, wall.rv.getAdapter().getItemCount());
                // The server has no page at offset 60.
                wall.srl.autoLoadMore();
                // The missing page must end the load with the layout back at rest and the list
                // still at four.
                Feed.until(() -> wall.srl.getState() == RefreshState.None);
                assertEquals(RefreshState.None, wall.srl.getState());
                assertEquals(4, wall.rv.getAdapter().getItemCount());

                // Clicking the first picture opens its address with ACTION_VIEW.
                wall.rv.getChildAt(0).performClick();
                Intent opened = shadowOf(search).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(at + "/1.jpg", opened.getDataString());
            }
            // Offset 60 was asked once by each of the two tabs.
            assertEquals(2, Collections.frequency(asked, "/wall?o=60"));
            // Once the server has it, loading more asks for the failed offset again.
            pages.put("/wall?o=60", wallPage(at + "/5.jpg"));
            for (WallFragment wall : walls) {
                // Each tab retries offset 60 and grows to five items, which brings the requests
                // for it to four.
                wall.binding.srl.autoLoadMore();
                Feed.until(() -> wall.binding.rv.getAdapter().getItemCount() > 4);
                assertEquals(5, wall.binding.rv.getAdapter().getItemCount());
            }
            assertEquals(4, Collections.frequency(asked, "/wall?o=60"));

            // The stickers' address starts with the offset, so a search of a server's address fails.
            select(search, 8);
            FragmentWallBinding stickers = search.stickerFragment.binding;
            Feed.until(() -> stickers.srl.getState() == RefreshState.None);
            assertEquals(RefreshState.None, stickers.srl.getState());
            assertEquals(null, stickers.rv.getAdapter());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theAppSourceTabsListTheServersApps() throws Exception {
        // The apps' values are read as times.
        String apps = new Gson().toJson(Collections.singletonMap("", Feed.rows(1.7e12, 1.8e12)));
        HttpServer server = Feed.serve(Collections.singletonMap("/apps", apps), new ArrayList<>());
        try {
            SearchActivity search = search(Feed.address(server) + "/apps");
            List<BaseFragment<FragmentMusicTwoBinding>> tabs = List.of(search.hlxAppFragment, search.hlxSqAppFragment);
            // Tabs 11 and 12 belong to the two app-source fragments, so tab - 11 indexes tabs.
            for (int tab = 11; tab <= 12; tab++) {
                select(search, tab);
                RecyclerView list = tabs.get(tab - 11).binding.rv;
                Feed.until(() -> list.getAdapter() != null);
                assertEquals(2, list.getAdapter().getItemCount());
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aMusicRefreshWhoseAddressFailsEndsWithTheListEmpty() throws Exception {
        // "cats" is not an address the tabs can fetch, so each music refresh fails.
        SearchActivity search = search("cats");
        List<BaseFragment<FragmentMusicTwoBinding>> tabs = List.of(search.musicOneFragment, search.musicTwoFragment);
        // Tabs 4 and 5 are the music tabs; after the failure each must come to rest with no
        // adapter on its list.
        for (int tab = 4; tab <= 5; tab++) {
            select(search, tab);
            FragmentMusicTwoBinding music = tabs.get(tab - 4).binding;
            Feed.until(() -> music.srl.getState() == RefreshState.None);
            assertEquals(RefreshState.None, music.srl.getState());
            assertEquals(null, music.rv.getAdapter());
        }
    }
}
