/*
 * Static helper that returns the shared external storage root as an absolute path; it cannot be
 * instantiated.
 */
package apputils;

import android.os.Environment;

/** Where the app keeps its downloads. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The root that download folders are made under: the shared storage's root. */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
