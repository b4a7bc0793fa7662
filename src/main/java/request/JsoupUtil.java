/*
 * Replaces fetch with a jsoup call, so enqueue's threading and callbacks stay the same. query()
 * and send() are not used on this path.
 */
package request;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.IOException;

import http.RequestBuilder;

/** A GET request made with jsoup: url with headers and query parameters, reported like any request. */
public class JsoupUtil extends RequestBuilder {

    @Override
    protected Object fetch(int resultType) throws IOException {
        // ignoreContentType lets bodies that are not HTML through. jsoup throws on 4xx and 5xx by
        // default, and enqueue reports that as a failure.
        Connection.Response response = Jsoup.connect(url).headers(sentHeaders()).data(params)
                .ignoreContentType(true).execute();
        status = response.statusCode();
        if (resultType == 0) {
            // A missing Content-Length header becomes the text "null".
            return new String[]{response.contentType(), String.valueOf(response.header("Content-Length"))};
        }
        return response.body();
    }
}
