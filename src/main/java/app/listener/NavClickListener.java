/*
 * Runs one of three static handlers on click, chosen by clickType. target is cast to
 * BrowserActivity, BottomSheetDialog or SearchActivity as that case requires.
 */
package app.listener;

import android.view.View;

import com.app.lsj.BrowserActivity;
import com.app.lsj.LanzouFolderActivity;
import com.app.lsj.SearchActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class NavClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public NavClickListener(final int clickType, final Object target) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.clickType) {
            case 0:
                BrowserActivity.showSwitchPanel((BrowserActivity) this.target, view);
                break;
            case 1:
                LanzouFolderActivity.dismissDialog((BottomSheetDialog) this.target, view);
                break;
            // Every clickType other than 0 and 1 goes to SearchActivity, so target must be one for
            // those values.
            default:
                SearchActivity.dispatchSearchTextClick((SearchActivity) this.target, view);
        }
    }
}
