/*
 * Serves a folder over its own local server, which answers a GET with the one-character page "x"
 * and a POST with a JSON list of two files. It opens LanzouFolderActivity at that address and
 * waits until the list has an adapter. It then checks the order of the two requests and the three
 * rows. Finally it checks that clicking a row starts another folder screen with an index of 0.
 */
package com.app.lsj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LanzouFolderActivityTest {

    @Test
    public void theFolderPageAndItsFileListFillTheListAndARowOpensItsFolder() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each method name is appended with a trailing space, so "GET POST " shows the page was
        // fetched before its file list.
        StringBuilder asked = new StringBuilder();
        server.createContext("/", exchange -> {
            asked.append(exchange.getRequestMethod()).append(' ');
            // The folder page, then (POST) its file list as JSON under the hidden key "".
            byte[] answer = ("GET".equals(exchange.getRequestMethod()) ? "x" : "{\"\":[{\"\":\"a\"},{\"\":\"b\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            // Each answer is sent with its exact byte length, so the client reads the whole body.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            String folder = "http://127.0.0.1:" + server.getAddress().getPort() + "/f";
            LanzouFolderActivity activity = Robolectric.buildActivity(LanzouFolderActivity.class,
                    new Intent().putExtra("", folder)).setup().get();
            RecyclerView list = activity.binding.rv;
            // until returns once the adapter exists, and the extra second of idling lets the
            // POST's rows reach the list.
            Feed.until(() -> list.getAdapter() != null);
            Start.idle(Duration.ofSeconds(1));
            assertEquals("GET POST ", asked.toString());
            // The page's marks are hidden ("" here): each character of the page counts as a
            // subfolder, followed by the two files of the list.
            assertEquals(3, list.getAdapter().getItemCount());

            // Clicking row 1 must open another LanzouFolderActivity rather than a download.
            list.getChildAt(1).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(LanzouFolderActivity.class.getName(), opened.getComponent().getClassName());
            // The link and the folder's index share the hidden key "": the index, put last, stays.
            assertEquals(0, opened.getIntExtra("", -1));
        } finally {
            // The server is stopped in finally so a failed assertion does not leave it running.
            server.stop(0);
        }
    }
}
