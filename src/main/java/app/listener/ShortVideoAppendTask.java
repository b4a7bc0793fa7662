/*
 * Builds one map from sourceUrl and the first two values and adds it to the shortVideoAdapter
 * reached through a ShortVideoCallback. The steps match ShortVideoAddTask except for the owner
 * type and keys.
 */
package app.listener;

import com.app.lsj.ShortVideoCallback;

import java.util.HashMap;

import codec.UrlCodec;

public final class ShortVideoAppendTask implements Runnable {
    public final ShortVideoCallback owner;
    public final String sourceUrl;
    public final String[] values;
    @Override
    public final void run() {
        final String sourceUrl = this.sourceUrl;
        final String[] values = this.values;
        final ShortVideoCallback shortVideoCallback = this.owner;
            try {
                final HashMap<String, Object> hashMap = new HashMap<>();
                // sourceUrl has one string removed, gets a prefix and goes through
                // UrlCodec.decode. Any exception from these steps or from addData is caught and
                // printed, not rethrown.
                hashMap.put(ShortVideoCallback.decryptString("07170e"), UrlCodec.decode(ShortVideoCallback.decryptString("1a0c1014") + sourceUrl.replace(ShortVideoCallback.decryptString("2e"), "")));
                hashMap.put(ShortVideoCallback.decryptString("061d1905"), values[0]);
                hashMap.put(ShortVideoCallback.decryptString("010a030f"), values[1]);
                shortVideoCallback.outer.activity.shortVideoAdapter.addData(hashMap);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
    }

    public ShortVideoAppendTask(final ShortVideoCallback owner, final String sourceUrl, final String[] values) {
        super();
        this.owner = owner;
        this.sourceUrl = sourceUrl;
        this.values = values;
    }
}
