/*
 * Checks RequestBuilder, PostBuilder and JsoupUtil against a local server that is started before
 * each test and stopped after it. Each test sets the url, headers and parameters, and run builds
 * and enqueues the request with a RequestCallback of the chosen result type. run then idles the
 * main looper until the callback reports. Result type 1 hands back the body as text, and type 0
 * hands back the content type and length. An empty or null address, a closed port and a 404 answer
 * all reach onFailure.
 */
package http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apputils.RequestCallback;
import request.JsoupUtil;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, so base can only be built after the server starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the method, the query, the X-Test header and the body of what it gets.
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The four parts are separated by single spaces, and a missing query or header prints
            // as null; the expected answers below rely on both.
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + exchange.getRequestHeaders().getFirst("X-Test") + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the 404 status with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the request and returns what reached the callback on the main thread. */
    private static List<Object> run(RequestBuilder request, int resultType) throws InterruptedException {
        List<Object> reported = new ArrayList<>();
        request.build().enqueue(new RequestCallback(resultType) {
            @Override
            public void onSuccess(int code, Object result) {
                reported.add(code);
                reported.add(result);
            }

            @Override
            public void onFailure() {
                reported.add("failure");
            }
        });
        // Up to 100 rounds of 50 ms, about 5 seconds, are allowed for the request to finish and
        // for idling the looper to deliver its callback.
        for (int i = 0; i < 100 && reported.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An empty list means that nothing was reported in time.
        return reported;
    }

    @Test
    public void getSendsHeadersAndQueryParametersAndHandsBackTheBody() throws Exception {
        RequestBuilder get = new RequestBuilder();
        get.url = base + "/echo";
        get.addHeader("X-Test", "yes");
        // A header without a name cannot be sent: it is left out, and the request goes on.
        get.addHeader("", "hidden");
        get.addParam("q", "a b");
        List<Object> reported = run(get, 1);
        assertEquals(200, reported.get(0));
        // The space in "a b" is sent as "+" in the query, and a GET has an empty body, so the
        // answer ends with a space.
        assertEquals("GET q=a+b yes ", reported.get(1));
    }

    @Test
    public void postSendsTheParametersAsFormFields() throws Exception {
        PostBuilder post = new PostBuilder();
        post.url = base + "/echo";
        post.addParam("page", "2");
        // The form fields travel in the body and the address has no query, so both the query and
        // the header print as null.
        assertEquals("POST null null page=2", run(post, 1).get(1));
    }

    @Test
    public void jsoupRequestFetchesTheBody() throws Exception {
        JsoupUtil jsoup = new JsoupUtil();
        jsoup.url = base + "/echo";
        jsoup.addParam("k", "v");
        assertEquals("GET k=v null ", run(jsoup, 1).get(1));
    }

    @Test
    public void resultTypeZeroHandsBackContentTypeAndLength() throws Exception {
        RequestBuilder get = new RequestBuilder();
        get.url = base + "/echo";
        // "GET null null " is 14 bytes long.
        assertArrayEquals(new String[]{"text/plain; charset=utf-8", "14"}, (String[]) run(get, 0).get(1));
    }

    @Test
    public void emptyUnreachableAndErrorAddressesFail() throws Exception {
        // The address is built before the server stops, so it points at a port with nothing
        // listening.
        String closed = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.stop(0);
        for (String url : new String[]{"", null, closed}) {
            RequestBuilder get = new RequestBuilder();
            get.url = url;
            // String.valueOf labels each failing case in the message, including the null address.
            assertEquals(String.valueOf(url), List.of("failure"), run(get, 1));
        }
        // startServer runs again for the 404 case; base is rebuilt for the new port, and @After
        // stops this second server.
        startServer();
        RequestBuilder missing = new RequestBuilder();
        missing.url = base + "/missing";
        assertEquals(List.of("failure"), run(missing, 1));
    }
}
