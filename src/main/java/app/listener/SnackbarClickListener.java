/*
 * Dispatches clicks by index to LanzouFolderActivity.copyContent (0),
 * MainActivity.handleDialogClick (1) or, for any other index, a snackbar action followed by
 * dismissal. The two stored objects change meaning with the index: an activity and a
 * BottomSheetDialog for 0 and 1, a Snackbar and a View.OnClickListener otherwise.
 */
package app.listener;

import android.view.View;

import com.app.lsj.LanzouFolderActivity;
import com.app.lsj.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class SnackbarClickListener implements View.OnClickListener {
    /**
     * Typed as Object because its class depends on index; each case casts it.
     */
    public final Object bar;
    public final Object listener;
    public final int index;

    public SnackbarClickListener(int index, Object bar, Object listener) {
        this.index = index;
        this.bar = bar;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                LanzouFolderActivity.copyContent((LanzouFolderActivity) bar, (BottomSheetDialog) listener, view);
                return;
            case 1:
                MainActivity.handleDialogClick((MainActivity) bar, (BottomSheetDialog) listener, view);
                return;
            default:
                // Run the snackbar action, then dismiss the snackbar
                BaseTransientBottomBar snackbar = (Snackbar) bar;
                View.OnClickListener actionClickListener = (View.OnClickListener) listener;
                // The action runs before dismiss, so it sees the snackbar still shown; if the
                // action throws, dismiss is never reached.
                actionClickListener.onClick(view);
                snackbar.dismiss();
        }
    }
}
