package app.listener;

import codec.UrlCodec;
import com.app.lsj.AppApiClient;

import java.util.HashMap;

public final class AddSniffDataTask implements Runnable {
    public final AppApiClient activity;
    public final String url;
    public final String[] urls;

    public AddSniffDataTask(AppApiClient activity, String url, String[] urls) {
        this.activity = activity;
        this.url = url;
        this.urls = urls;
    }

    @Override
    public final void run() {
        // Any exception is printed and the item is simply not added. This includes a null url, a
        // urls array shorter than two, or a missing owner chain.
        try {
            HashMap map = new HashMap<>();
            map.put(AppApiClient.decode("2c120b"),
                    UrlCodec.encode(AppApiClient.decode("31091511")
                    + url.replace(AppApiClient.decode("05"), "")));
            map.put(AppApiClient.decode("2d181c00"), urls[0]);
            map.put(AppApiClient.decode("2a0f060a"), urls[1]);
            activity.owner.activity.shortVideoAdapter.addData(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
