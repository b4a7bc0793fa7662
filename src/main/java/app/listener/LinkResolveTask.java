/*
 * Builds a request for one link and enqueues it, giving the reply to an AtlasCallback that holds
 * the same owner and the original link.
 */
package app.listener;

import com.app.lsj.AtlasRequestCallback;
import com.app.lsj.AtlasCallback;

import codec.UrlCodec;
import http.RequestBuilder;

public final class LinkResolveTask implements Runnable {
    public final AtlasRequestCallback owner;
    public final String link;
    @Override
    public final void run() {
        AtlasRequestCallback callbackOwner = owner;
        final  RequestBuilder request_builder = new RequestBuilder();
        // Every occurrence of one string is removed from link. A prefix is then added in front,
        // and the whole string goes through UrlCodec.decode.
        request_builder.url = UrlCodec.decode(AtlasRequestCallback.decryptString("456a7672") + link.replace(AtlasRequestCallback.decryptString("71"), ""));
        request_builder.build().enqueue(new  AtlasCallback(callbackOwner, link));
    }

    public LinkResolveTask(final AtlasRequestCallback owner, final String link) {
        super();
        this.owner = owner;
        this.link = link;
    }
}
