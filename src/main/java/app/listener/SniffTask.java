/*
 * Runnable that does one of three jobs by index: 0 requests an encoded URL built from a string and
 * hands the reply to ShortVideoCallback, 1 applies a Bitmap to a video-sniff item binding, and any
 * other index requests a raw URL for SniffResourceCallback. Both target and data are cast per
 * case, so each instance must be built with the types its index expects.
 */
package app.listener;

import android.graphics.Bitmap;

import codec.UrlCodec;
import http.RequestBuilder;
import com.app.lsj.ShortVideoListCallback;
import com.app.lsj.ShortVideoCallback;
import com.app.lsj.adapter.VideoSniffAdapter;
import com.app.lsj.databinding.ItemVideoSniffBinding;
import com.app.lsj.fragment.SniffWebClient;
import com.app.lsj.fragment.SniffResourceCallback;

public final class SniffTask implements Runnable {
    public final int index;
    public final Object target;
    public final Object data;

    public SniffTask(int index, Object target, Object data) {
        this.index = index;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                ShortVideoListCallback callback = (ShortVideoListCallback) target;
                String value = (String) data;
                RequestBuilder builder = new RequestBuilder();
                // Built as a decoded prefix plus value with a decoded substring removed, then
                // encoded; a null value throws NullPointerException here.
                builder.url = UrlCodec.encode(ShortVideoListCallback.decode("7a415d59")
                        + value.replace(ShortVideoListCallback.decode("4e"), ""));
                // The original value goes to the callback along with the list callback, so the
                // reply can be tied to its input.
                builder.build().enqueue(new ShortVideoCallback(callback, value));
                return;
            }
            case 1:
                VideoSniffAdapter.applyBitmap((ItemVideoSniffBinding) target, (Bitmap) data);
                return;
            // Reached for every index other than 0 and 1.
            default: {
                SniffWebClient callback = (SniffWebClient) target;
                String value = (String) data;
                RequestBuilder builder = new RequestBuilder();
                // Unlike case 0, the string is used as the URL unchanged.
                builder.url = value;
                builder.build().enqueue(new SniffResourceCallback(callback, value));
            }
        }
    }
}
