/*
 * Runs one of three actions on click, chosen by clickType. Two cases call static handlers on
 * AppDetailsActivity and FourFragment, and every other value treats target as a ClearTextDelegate
 * and empties its EditText.
 */
package app.listener;

import android.text.Editable;
import android.view.View;

import com.app.lsj.AppDetailsActivity;
import com.app.lsj.fragment.FourFragment;

import input.ClearTextDelegate;

// Dispatches a click to the handler selected by clickType
public final class ClearInputClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    @Override
    public final void onClick(final View view) {
        switch (clickType) {
            case 0:
                AppDetailsActivity.handleDownloadClick((AppDetailsActivity) target, view);
                break;
            case 1:
                FourFragment.onMenuItemClick((FourFragment) target, view);
                break;
            // Every clickType other than 0 and 1 reaches this case.
            default:
                // Clear the input text
                ClearTextDelegate holder = (ClearTextDelegate) target;
                if (holder.editText != null) {
                    Editable text = holder.editText.getText();
                    // A null Editable skips the clear but updateIcon still runs; a missing
                    // EditText skips both.
                    if (text != null) text.clear();
                    holder.updateIcon();
                }
                break;
        }
    }

    public ClearInputClickListener(final int clickType, final Object target) {
        super();
        this.clickType = clickType;
        this.target = target;
    }
}
