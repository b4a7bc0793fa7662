/*
 * Both views are set by the user. Nothing here listens for edits, so updateIcon must be called
 * after each change of text.
 */
package input;

import android.view.View;
import android.widget.EditText;

/** A text field's clear button: shown only while the field holds text. */
public class ClearTextDelegate {
    public EditText editText;
    public View icon;

    public void updateIcon() {
        if (icon != null && editText != null) {
            icon.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
