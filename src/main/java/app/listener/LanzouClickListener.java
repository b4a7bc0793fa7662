/*
 * Sends clicks by index to the back handler of LanzouActivity (0), the bottom-sheet handler of
 * MainActivity (1) or FourFragment.openItemFourUri (any other index), casting target to the type
 * each handler takes.
 */
package app.listener;

import android.view.View;

import com.app.lsj.LanzouActivity;
import com.app.lsj.MainActivity;
import com.app.lsj.fragment.FourFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class LanzouClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public LanzouClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // A target of the wrong type for its index throws ClassCastException on click.
        switch (index) {
            case 0:
                LanzouActivity.onBackClicked((LanzouActivity) target, view);
                return;
            case 1:
                MainActivity.handleSheetClick((BottomSheetDialog) target, view);
                return;
            default:
                FourFragment.openItemFourUri((FourFragment) target, view);
        }
    }
}
