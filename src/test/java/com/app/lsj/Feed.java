/*
 * Builds configuration rows for FirstActivity's lists, runs a short-lived HTTP server on a free
 * loopback port, and waits on the main looper until a condition holds. Tests that call serve must
 * stop the server themselves. until returns even when its condition never holds, so callers must
 * assert afterwards.
 */
package com.app.lsj;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests feed the screens: the configuration's rows and a local server. */
public final class Feed {

    private Feed() {
    }

    /** Rows of a configuration list, as FirstActivity fills them: every key is a hidden string, "". */
    public static ArrayList<HashMap<String, Object>> rows(Object... values) {
        // Each value gets its own single-entry row: rows("a", "b") gives two maps, and calling it
        // with no values gives an empty list.
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        for (Object value : values) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("", value);
            rows.add(row);
        }
        return rows;
    }

    /**
     * A server on 127.0.0.1 that answers a request whose path and query are a key of pages with
     * that page, and any other with 404; asked lists what was asked.
     */
    public static HttpServer serve(Map<String, String> pages, List<String> asked) throws IOException {
        // Port 0 lets the system pick a free port, which address reads back; a backlog of 0 takes
        // the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            // The request is recorded before it is answered, so 404s are counted too. The handler
            // runs on server threads, so callers that read asked while the server runs pass a
            // synchronized list.
            asked.add(uri);
            byte[] page = pages.containsKey(uri) ? pages.get(uri).getBytes("UTF-8") : new byte[0];
            // A length of -1 sends no body, so a 404 and an empty page both go out without one.
            exchange.sendResponseHeaders(pages.containsKey(uri) ? 200 : 404, page.length == 0 ? -1 : page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        return server;
    }

    public static String address(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Runs the main looper until done holds, for five seconds at the most. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep plus an idle make about five seconds. The condition is
        // checked before each round, so a condition that already holds skips the loop.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Start.idle(Duration.ofMillis(100));
        }
        // This last idle runs whether the condition held or not, so work posted just after it
        // became true can finish.
        Start.idle(Duration.ofMillis(500));
    }
}
