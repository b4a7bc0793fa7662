/*
 * Keeps one request's address, headers and parameters in public fields. enqueue checks the
 * address, runs fetch on a pooled worker and posts onFailure or onSuccess to the main looper.
 * fetch joins query() to the address, sets sentHeaders() and lets send() write any body. It then
 * reads the status, and after that either the type and length or the decoded body. Subclasses
 * change the request by overriding query, send or fetch.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import apputils.RequestCallback;

/**
 * A GET request to url with headers and query parameters. build().enqueue(callback) runs it on a
 * background thread and reports to the callback on the main thread.
 */
public class RequestBuilder {

    /**
     * A cached pool starts threads as needed, so enqueued requests run side by side, not one after
     * another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String url;
    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> params = new HashMap<>();
    /** The status code of the last response. */
    protected int status;

    /**
     * A second header of the same name replaces the first, since headers is a map.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public RequestBuilder build() {
        return this;
    }

    public void enqueue(RequestCallback callback) {
        EXECUTOR.execute(() -> {
            Object result;
            try {
                // A null or blank url fails before any connection is made and reaches onFailure
                // like a network error.
                if (url == null || url.trim().isEmpty()) {
                    throw new IOException("no address");
                }
                // A resultType of 0 asks for the type and length; any other value asks for the
                // body text.
                result = fetch(callback.resultType);
            } catch (IOException | RuntimeException e) {
                // IO and runtime errors, including HTTP 400 and above raised in fetch, all end in
                // onFailure with no detail passed on.
                MAIN.post(callback::onFailure);
                return;
            }
            // Copied to a local so the posted lambda keeps this run's code even if status is
            // changed later.
            int code = status;
            MAIN.post(() -> callback.onSuccess(code, result));
        });
    }

    /** Fetches the address: the body as text, or (resultType 0) its content type and length. */
    protected Object fetch(int resultType) throws IOException {
        String query = query();
        String address = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            for (Map.Entry<String, String> header : sentHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Must run before getResponseCode, because a request body cannot be written once the
            // response has been read.
            send(connection);
            status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status);
            }
            if (resultType == 0) {
                // getContentLengthLong gives -1 when the length is unknown, so the second element
                // may be "-1". The type may be null.
                return new String[]{connection.getContentType(), String.valueOf(connection.getContentLengthLong())};
            }
            return read(connection);
        } finally {
            // Runs after both a return and a throw, so the body has to be fully read before fetch
            // returns, as read does.
            connection.disconnect();
        }
    }

    /** The headers that are sent: those with a name, as a header without one cannot be sent. */
    protected Map<String, String> sentHeaders() {
        // Works on a copy, so removing the empty name leaves the public headers map untouched.
        Map<String, String> sent = new HashMap<>(headers);
        sent.remove("");
        return sent;
    }

    /** The query that the address carries: a GET's parameters. */
    protected String query() throws UnsupportedEncodingException {
        return form(params);
    }

    /** Writes what the method sends before the response is read; a GET sends nothing. */
    protected void send(HttpURLConnection connection) throws IOException {
    }

    /** The parameters as an application/x-www-form-urlencoded text. */
    protected static String form(Map<String, String> fields) throws UnsupportedEncodingException {
        StringBuilder text = new StringBuilder();
        // The map {a="x y", b=null} gives "a=x+y&b=null". Fields come in HashMap order, which is
        // not fixed.
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
        }
        return text.toString();
    }

    private static String read(HttpURLConnection connection) throws IOException {
        // Uses UTF-8 unless a charset= part names another. Quotes around the name are dropped, and
        // an unknown name makes toString throw UnsupportedEncodingException.
        String charset = "UTF-8";
        String type = connection.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                    charset = part.substring(8).replace("\"", "");
                }
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        }
    }
}
