/*
 * Runs one of four actions on click, chosen by the clickType fixed at construction. target is cast
 * to the type that case expects, so a mismatched clickType and target pair throws
 * ClassCastException only when the view is clicked.
 */
package app.listener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.lsj.ShortVideoActivity;
import com.app.lsj.fragment.FourFragment;
import com.app.lsj.fragment.SniffAudioFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

// Dispatches a click to the handler selected by clickType
public final class ActionClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    @Override
    public final void onClick(final View view) {
        switch (clickType) {
            case 0:
                ShortVideoActivity.onBackClicked((ShortVideoActivity) target, view);
                break;
            case 1:
                FourFragment.shareConfig((FourFragment) target, view);
                break;
            case 2:
                SniffAudioFragment.onSheetClick((BottomSheetDialog) target, view);
                break;
            // Any clickType other than 0, 1 or 2 lands here and needs an AlertDialog target.
            default:
                ((AlertDialog) target).dismiss();
                break;
        }
    }

    public ActionClickListener(final int clickType, final Object target) {
        super();
        this.clickType = clickType;
        this.target = target;
    }
}
