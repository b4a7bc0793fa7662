package com.app.lsj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.app.lsj.fragment.SniffWebFragment$1;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            search.binding.searchEdit.setText("cats");
            // Every mode's name is a hidden string that reads as "", so a mode row starts every mode's tabs.
            search.binding.switchRv.getChildAt(0).performClick();
            Start.idle(Duration.ofSeconds(1));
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
}
