/*
 * Fires one request for a single video link and lets a ShortVideoLinkCallback, built from the same
 * owner and link, handle the answer.
 */
package app.listener;

import com.app.lsj.ShortVideoLinkCallback;
import com.app.lsj.ShortVideoListCallback;

import codec.UrlCodec;
import http.RequestBuilder;

/** Asks for one video link of ShortVideoActivity's GET list; ShortVideoLinkCallback adds its row. */
public final class ShortVideoLinkTask implements Runnable {
    public final ShortVideoListCallback owner;
    public final String link;

    public ShortVideoLinkTask(ShortVideoListCallback owner, String link) {
        this.owner = owner;
        this.link = link;
    }

    @Override
    public void run() {
        RequestBuilder request = new RequestBuilder();
        // The address is built by removing every occurrence of one ShortVideoLinkCallback.decode
        // result from the link, prepending another, and URL-decoding the whole string.
        request.url = UrlCodec.decode(ShortVideoLinkCallback.decode("") + link.replace(ShortVideoLinkCallback.decode(""), ""));
        request.build().enqueue(new ShortVideoLinkCallback(owner, link));
    }
}
