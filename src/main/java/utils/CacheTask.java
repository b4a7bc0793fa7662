/*
 * Keeps the application context rather than the caller's, so a pending task holds on to no
 * activity. Glide rejects clearDiskCache when it is called on the main thread.
 */
package utils;

import android.content.Context;

import com.bumptech.glide.Glide;

/** Clears the image loader's disk cache; execute() must run off the main thread. */
public abstract class CacheTask {

    private final Context context;

    public CacheTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public void execute() {
        Glide.get(context).clearDiskCache();
    }
}
