/*
 * Builds one map from sourceUrl and two strings and appends it to the shortVideoAdapter of the
 * activity reached through the owning AtlasCallback.
 */
package app.listener;

import com.app.lsj.AtlasCallback;

import java.util.HashMap;

import codec.UrlCodec;

public final class ShortVideoAddTask implements Runnable {
    public final AtlasCallback owner;
    public final String sourceUrl;
    public final String[] values;
    @Override
    public final void run() {
        final String sourceUrl = this.sourceUrl;
        final String[] values = this.values;
        final AtlasCallback atlasCallback = owner;
            // values needs at least two elements. A shorter array throws
            // ArrayIndexOutOfBoundsException, which, like any exception here, is caught and
            // printed, so no entry is added.
            try {
                final HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put(AtlasCallback.decryptString("257a63"), UrlCodec.decode(AtlasCallback.decryptString("38617d79") + sourceUrl.replace(AtlasCallback.decryptString("0c"), "")));
                hashMap.put(AtlasCallback.decryptString("24707468"), values[0]);
                hashMap.put(AtlasCallback.decryptString("23676e62"), values[1]);
                atlasCallback.outer.activity.shortVideoAdapter.addData(hashMap);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
    }

    public ShortVideoAddTask(final AtlasCallback owner, final String sourceUrl, final String[] values) {
        super();
        this.owner = owner;
        this.sourceUrl = sourceUrl;
        this.values = values;
    }
}
