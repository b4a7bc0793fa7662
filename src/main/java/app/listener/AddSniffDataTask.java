/*
 * Background task that builds one row map from a page URL and a two-element string array, then
 * appends it to the short-video adapter of the activity reached through callback.owner.
 */
package app.listener;

import codec.UrlCodec;
import com.app.lsj.ShortVideoLinkCallback;

import java.util.HashMap;

public final class AddSniffDataTask implements Runnable {
    public final ShortVideoLinkCallback callback;
    public final String url;
    public final String[] urls;

    public AddSniffDataTask(ShortVideoLinkCallback callback, String url, String[] urls) {
        this.callback = callback;
        this.url = url;
        this.urls = urls;
    }

    @Override
    public final void run() {
        try {
            // The map gets three entries: an encoded link made of a decoded prefix plus url with a
            // decoded substring removed, then urls[0] and urls[1], each under its own key.
            HashMap map = new HashMap<>();
            map.put(ShortVideoLinkCallback.decode("2c120b"),
                    UrlCodec.encode(ShortVideoLinkCallback.decode("31091511")
                    + url.replace(ShortVideoLinkCallback.decode("05"), "")));
            map.put(ShortVideoLinkCallback.decode("2d181c00"), urls[0]);
            map.put(ShortVideoLinkCallback.decode("2a0f060a"), urls[1]);
            callback.owner.activity.shortVideoAdapter.addData(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
