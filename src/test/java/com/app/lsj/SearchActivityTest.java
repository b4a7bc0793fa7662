package com.app.lsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.app.lsj.fragment.SniffWebFragment$1;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.time.Duration;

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

    @Test
    public void theSnifferFilesWhatThePageLoadsIntoItsTabs() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            SearchActivity search = search("cats");
            WebView page = search.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
            assertEquals("cats", shadowOf(page).getLastLoadedUrl());

            SniffWebFragment$1 client = (SniffWebFragment$1) shadowOf(page).getWebViewClient();
            client.onLoadResource(page, "http://127.0.0.1:" + server.getAddress().getPort() + "/cat.png");
            for (int i = 0; i < 100 && search.sniffImageFragment.list.isEmpty(); i++) {
                Thread.sleep(50);
                Start.idle(Duration.ofMillis(100));
            }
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
        // The sniffer's four tabs, the music's two, then the wallpaper mode's four.
        search.binding.viewpager.setCurrentItem(9, false);
        Start.idle(Duration.ofSeconds(1));
        WebView page = ReflectionHelpers.getField(search.hcWallFragment, "webView");
        // The address's hidden parts read "": the keywords, then the page number.
        assertEquals("cats1", shadowOf(page).getLastLoadedUrl());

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
        shadowOf(page).setCanGoBack(true);
        search.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(search.isFinishing());

        shadowOf(page).setCanGoBack(false);
        search.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertTrue(search.isFinishing());
    }
}
