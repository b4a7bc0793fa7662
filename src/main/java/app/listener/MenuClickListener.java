/*
 * Runs one of five static handlers on click, chosen by clickType, passing target cast to that
 * handler's type plus the clicked view. The constructor only stores the pair, so a type mismatch
 * shows up as ClassCastException when the view is clicked.
 */
package app.listener;

import android.view.View;

import com.app.lsj.MainActivity;
import com.app.lsj.SearchActivity;
import com.app.lsj.TaskActivity;
import com.app.lsj.fragment.FourFragment;
import com.app.lsj.fragment.OneFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class MenuClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public MenuClickListener(final int clickType, final Object target) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.clickType) {
            case 0:
                MainActivity.onMenuSheetClick((BottomSheetDialog) this.target, view);
                break;
            case 1:
                SearchActivity.dispatchSwitchLayoutCancel((SearchActivity) this.target, view);
                break;
            case 2:
                TaskActivity.onBackClick((TaskActivity) this.target, view);
                break;
            case 3:
                FourFragment.shareApp((FourFragment) this.target, view);
                break;
            // Any clickType outside 0 to 3, negatives included, lands here and needs a OneFragment
            // target.
            default:
                OneFragment.onShareClick((OneFragment) this.target, view);
        }
    }
}
