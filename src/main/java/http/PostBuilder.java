/*
 * Turns the GET of RequestBuilder into a form POST by overriding two hooks. query() keeps the
 * address bare, and send() writes the encoded parameters as the body before fetch reads the
 * status.
 */
package http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/** A POST request: url with headers, and the parameters sent as form fields. */
public class PostBuilder extends RequestBuilder {

    @Override
    protected String query() {
        return "";
    }

    @Override
    protected void send(HttpURLConnection connection) throws IOException {
        byte[] body = form(params).getBytes(StandardCharsets.UTF_8);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Closing the stream ends the body; fetch then asks for the response code.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
    }
}
