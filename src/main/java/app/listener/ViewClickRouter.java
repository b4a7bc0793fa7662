/*
 * Routes clicks by index to one of six handlers in AtlasActivity, BrowserActivity, MainActivity,
 * SearchActivity, TaskActivity or OneFragment, casting target to each handler's type.
 */
package app.listener;

import android.view.View;

import com.app.lsj.AtlasActivity;
import com.app.lsj.BrowserActivity;
import com.app.lsj.MainActivity;
import com.app.lsj.SearchActivity;
import com.app.lsj.TaskActivity;
import com.app.lsj.fragment.OneFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ViewClickRouter implements View.OnClickListener {
    public final int index;
    public final Object target;

    public ViewClickRouter(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 4 are matched explicitly; every other value, including negatives, goes to
        // OneFragment.onSearchClick.
        switch (index) {
            case 0:
                AtlasActivity.onBackClick((AtlasActivity) target, view);
                return;
            case 1:
                BrowserActivity.hideSwitchPanel((BrowserActivity) target, view);
                return;
            case 2:
                MainActivity.handleSheetAction((BottomSheetDialog) target, view);
                return;
            case 3:
                SearchActivity.dispatchSwitchButtonClick((SearchActivity) target, view);
                return;
            case 4:
                TaskActivity.onBackClick((TaskActivity) target, view);
                return;
            default:
                OneFragment.onSearchClick((OneFragment) target, view);
        }
    }
}
