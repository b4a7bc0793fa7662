/*
 * Static helpers shared by the screens: substring extraction between marks, byte-size text, dp
 * conversion, card corner shaping, a container-transform swap of two views, one shared
 * non-cancelable loading dialog, and decoding of dialog labels. The loading dialog is global
 * state. showLoading overwrites loadingDialog, and request callbacks such as SearchResultCallback
 * dismiss it when they finish, so only the most recently shown dialog can be reached through it.
 */
package apputils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.TransitionManager;

import com.app.lsj.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.transition.MaterialContainerTransform;

import java.util.Locale;

import exception.ExtractException;

/** Text and view helpers of the app's screens. */
public final class StringUtils {

    /** The loading dialog that showLoading shows last; the screens dismiss it when done. */
    public static AlertDialog loadingDialog;

    private StringUtils() {
    }

    /**
     * The text between the first start mark and the end mark after it; an empty end mark takes
     * the rest of the text.
     *
     * @throws ExtractException when a mark is missing
     */
    public static String extract(String text, String start, String end) {
        // Only the first occurrence of the start mark counts.
        int from = text.indexOf(start);
        if (from < 0) {
            throw new ExtractException("no start mark");
        }
        from += start.length();
        if (end.isEmpty()) {
            return text.substring(from);
        }
        // The end mark is searched only after the start mark, so an earlier copy of it is ignored.
        // For example, with text "a[b]c", start "[" and end "]", from becomes 2 and to becomes 3,
        // giving "b".
        int to = text.indexOf(end, from);
        if (to < 0) {
            throw new ExtractException("no end mark");
        }
        return text.substring(from, to);
    }

    /** Every occurrence of target in text replaced. */
    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }

    /** A byte count as text, in B, KB, MB, GB or TB. */
    public static String formatSize(long size) {
        // Values below 1024 are shown as whole bytes without decimals, for example 512 gives
        // "512B".
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        // unit starts at -1 so that the first division lands on KB. The loop stops at TB, so
        // values past 1024 TB stay in TB with a number above 1024.
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // For example, 1536 is divided once to 1.5 with unit 0, giving "1.50KB". Locale.ROOT keeps
        // the decimal point a dot whatever the device language.
        return String.format(Locale.ROOT, "%.2f%s", value, units[unit]);
    }

    /** Density-independent pixels as pixels. */
    public static int dp(Context context, float dp) {
        // Rounds to the nearest pixel, for example 18dp at density 2.75 is 49.5 and becomes 50.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Rounds the card's corners, in dp, clockwise from the top left. */
    public static void setCorners(Context context, MaterialCardView card, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // toBuilder keeps the rest of the card's current shape and changes only the four corner
        // sizes, each converted from dp.
        card.setShapeAppearanceModel(card.getShapeAppearanceModel().toBuilder()
                .setTopLeftCornerSize(dp(context, topLeft))
                .setTopRightCornerSize(dp(context, topRight))
                .setBottomRightCornerSize(dp(context, bottomRight))
                .setBottomLeftCornerSize(dp(context, bottomLeft))
                .build());
    }

    /** Morphs one view into another inside root: from hides, to shows. */
    public static void animateCards(ViewGroup root, View from, View to) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setStartView(from);
        transform.setEndView(to);
        // Only the end view is the transition target, so to is morphed in while from just turns
        // invisible.
        transform.addTarget(to);
        transform.setScrimColor(Color.TRANSPARENT);
        // beginDelayedTransition must run before the visibility changes so the transition captures
        // both the before and after states.
        TransitionManager.beginDelayedTransition(root, transform);
        // INVISIBLE rather than GONE keeps from's space in the layout, so the surrounding views do
        // not shift.
        from.setVisibility(View.INVISIBLE);
        to.setVisibility(View.VISIBLE);
    }

    /** Shows a loading dialog that the user cannot cancel, kept in loadingDialog. */
    public static void showLoading(Context context) {
        // Each call creates a new dialog and overwrites the field. A dialog still showing from an
        // earlier call can no longer be dismissed through loadingDialog.
        loadingDialog = new MaterialAlertDialogBuilder(context).setView(R.layout.loading).setCancelable(false).create();
        loadingDialog.show();
    }

    // Decodes the labels of the result dialogs: hex pairs, then a chained XOR.
    public static String label(String encoded) {
        try {
            // Two input characters make one byte, and an odd trailing character is ignored, for
            // example 7 characters give 3 bytes.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int high = "".indexOf(chars[index * 2]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[index * 2 + 1]) | high);
            }
            // The first byte is XORed with a fixed key. Each later byte is XORed with the
            // previously decoded byte and a second key, so the bytes must be decoded in order.
            byte last = (byte) (bytes[0] ^ 0x2e);
            bytes[0] = last;
            for (int index = 1; index < length; index++) {
                last = (byte) (last ^ bytes[index] ^ 0x51);
                bytes[index] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
