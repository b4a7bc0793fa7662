/*
 * Passes a click to a static handler along with the host activity, the dialog and the clicked
 * view. The handler is chosen by clickType.
 */
package app.listener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.app.lsj.AppDetailsActivity;
import com.app.lsj.MainActivity;
import com.app.lsj.base.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int clickType;
    public final  BaseActivity hostActivity;
    public final  AppCompatDialog hostDialog;

    public DialogClickListener(final  BaseActivity hostActivity, final  AppCompatDialog hostDialog, final int clickType) {
        this.clickType = clickType;
        this.hostActivity = hostActivity;
        this.hostDialog = hostDialog;
    }
    @Override
    public final void onClick(final  View view) {
        switch (this.clickType) {
            case 0:
                AppDetailsActivity.handleDownloadConfirm((AppDetailsActivity) this.hostActivity, (AlertDialog) this.hostDialog, view);
                break;
            // Every clickType except 0 lands here, needing a MainActivity host and a
            // BottomSheetDialog. Case 0 instead needs an AppDetailsActivity and an AlertDialog; a
            // wrong pair throws ClassCastException.
            default:
                MainActivity.onSheetActionClick((MainActivity) this.hostActivity, (BottomSheetDialog) this.hostDialog, view);
        }
    }
}
