/*
 * updateIcon reads the field's current transformation. Any method other than
 * PasswordTransformationMethod, including none, counts as shown, so it must be called again after
 * each toggle.
 */
package input;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/** A password field's show/hide button: selected while the password shows. */
public class PasswordToggleDelegate {
    public EditText editText;
    public View icon;

    public void updateIcon() {
        if (icon != null && editText != null) {
            icon.setSelected(!(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
        }
    }
}
