/*
 * Attaches click handlers to an AlertDialog's buttons once the dialog is shown, because getButton
 * only returns the buttons after show. The positive button copies the held text to the clipboard
 * and closes the dialog, and the negative button only closes it.
 */
package apputils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** Buttons of a dialog that shows a text: the positive one copies the text, both close the dialog. */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    private final AlertDialog dialog;
    private final Context context;
    private final String text;

    public DialogShowListener(AlertDialog dialog, Context context, String text) {
        this.dialog = dialog;
        this.context = context;
        this.text = text;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Setting the button's own click listener replaces the dialog's automatic close, so
        // dismiss has to be called here after the copy.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is null; only the text is placed on the clipboard.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            dialog.dismiss();
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> dialog.dismiss());
    }
}
