/*
 * Checks VxatAppFragment's paging against a local HTTP server. The fragment gets an address prefix
 * to which it appends a page number. The first show loads page 1 exactly once, loading more
 * appends the next page, and a page that failed is asked for again on the next load. The first
 * test builds its own server, which records the paths it is asked for; the second uses Feed.serve
 * with a page map it can change, so a page can appear between two loads. Both stop the server in
 * finally, so the port is freed even when an assertion fails.
 */
package com.app.lsj.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.lsj.Feed;
import com.app.lsj.databinding.ItemImageVxatBinding;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class VxatAppFragmentTest {

    @Test
    public void firstShowLoadsTheKeywordsPageIntoTheListOnce() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StringBuilder asked = new StringBuilder();
        // Every requested path and query is appended to asked, so the final string shows both how
        // many loads were made and which pages they asked for.
        server.createContext("/", exchange -> {
            asked.append(exchange.getRequestURI());
            byte[] page = "abc".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        try {
            // The address's hidden parts read as "", so it is the keywords followed by the page number.
            String keywords = "http://127.0.0.1:" + server.getAddress().getPort() + "/search?page=";
            // The controller is kept so the activity can be paused and resumed later on.
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
            AppCompatActivity activity = controller.get();
            VxatAppFragment fragment = new VxatAppFragment(keywords);
            // commitNow attaches the fragment synchronously, so its binding exists on the next
            // line.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

            RecyclerView list = fragment.binding.rv;
            Feed.until(() -> list.getAdapter() != null);
            // Once an adapter is set, a second of looper time lays out the rows that are read
            // below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            assertEquals("/search?page=1", asked.toString());
            // With the hidden marks read as "", each character of the page becomes one row.
            assertEquals(3, list.getAdapter().getItemCount());
            assertEquals("aa", ItemImageVxatBinding.bind(list.getChildAt(0)).name.getText().toString());

            // lazyLoad runs once: showing the tab again loads nothing more.
            controller.pause().resume();
            // The real sleep gives any request started on another thread time to reach the server
            // before asked is checked again.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("/search?page=1", asked.toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void loadingMoreInsertsTheNextPageAndAFailedPageIsAskedAgain() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        Map<String, String> pages = new ConcurrentHashMap<>();
        pages.put("/search?page=1", "abc");
        HttpServer server = Feed.serve(pages, asked);
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            VxatAppFragment fragment = new VxatAppFragment(Feed.address(server) + "/search?page=");
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = fragment.binding.rv;
            Feed.until(() -> list.getAdapter() != null);
            List<String> inserted = new ArrayList<>();
            // The observer is registered after page 1 is shown, so it records only the rows
            // inserted by loading more.
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int start, int count) {
                    inserted.add(start + "+" + count);
                }
            });

            // The server has no second page yet.
            fragment.binding.srl.autoLoadMore();
            // Waits for the failed request for page 2 and for the refresh layout to return to
            // rest, so the next load starts from a settled state.
            Feed.until(() -> asked.size() > 1 && fragment.binding.srl.getState() == RefreshState.None);
            // Page 2 appears only now, so asking for page 2 a second time, rather than page 3,
            // shows that the page number did not move on after the failure.
            pages.put("/search?page=2", "de");
            fragment.binding.srl.autoLoadMore();
            Feed.until(() -> list.getAdapter().getItemCount() > 3);

            assertEquals(Arrays.asList("/search?page=1", "/search?page=2", "/search?page=2"), asked);
            // Only one insertion is seen: two rows at position 3, after page 1's three rows; the
            // failed load inserted nothing.
            assertEquals(Arrays.asList("3+2"), inserted);
            assertEquals(5, list.getAdapter().getItemCount());
        } finally {
            server.stop(0);
        }
    }
}
