package androidx.core.content.res;

import com.app.lsj.ShortVideoLinkCallback;
import com.app.lsj.ShortVideoListCallback;

import codec.UrlCodec;
import http.RequestBuilder;

/**
 * Asks for one video link of ShortVideoActivity's GET list; ShortVideoLinkCallback adds its row. kind is the
 * index that the merged lambdas of this class were told apart by; the app uses 1.
 */
public final class ufeddu628u640u642_2 implements Runnable {
    public final int kind;
    public final ShortVideoListCallback owner;
    public final String link;

    public ufeddu628u640u642_2(int kind, ShortVideoListCallback owner, String link) {
        this.kind = kind;
        this.owner = owner;
        this.link = link;
    }

    @Override
    public void run() {
        RequestBuilder request = new RequestBuilder();
        request.url = UrlCodec.decode(ShortVideoLinkCallback.decode("") + link.replace(ShortVideoLinkCallback.decode(""), ""));
        request.build().enqueue(new ShortVideoLinkCallback(owner, link));
    }
}
