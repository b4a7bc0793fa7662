/*
 * Static helpers for grabbing a video frame with MediaMetadataRetriever, and for measuring and
 * emptying the internal and external cache folders. Both cache helpers walk the folder tree
 * recursively.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.HashMap;

import apputils.StringUtils;

/** The app's cache and media helpers. */
public final class AppUtils {

    private AppUtils() {
    }

    /** The first frame of the video at url, or null when it cannot be read. */
    public static Bitmap loadBitmap(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The empty map sends no request headers. This overload takes a network url.
            retriever.setDataSource(url, new HashMap<>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // release has its own try, so a failure there is printed without replacing the frame
            // already returned.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The size of the app's cache folders as text. */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null; size counts that as 0.
        return StringUtils.formatSize(size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    /** Deletes what the app's cache folders hold. */
    public static void clearAppCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    /**
     * A folder holding files of 100 and 200 bytes and an empty subfolder gives 300. A plain file
     * has no listing, so its length is counted.
     */
    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    private static void clear(File folder) {
        // Each child is emptied before it is deleted, since a folder that still holds files cannot
        // be deleted. The two cache folders themselves are kept, and failed deletes are ignored.
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            clear(child);
            child.delete();
        }
    }
}
