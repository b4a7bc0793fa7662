/*
 * Dispatches a click by kind: 0 goes to the task screen's back handler, 1 closes a bottom sheet,
 * and any other kind goes to the fragment's icon handler.
 */
package app.listener;

import android.view.View;

import com.app.lsj.TaskActivity;
import com.app.lsj.fragment.ThreeFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public DialogClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TaskActivity.onBackClick((TaskActivity) target, view);
                break;
            case 1:
                ((BottomSheetDialog) target).dismiss();
                break;
            default:
                ThreeFragment.onIconClick((ThreeFragment) target, view);
                break;
        }
    }
}
