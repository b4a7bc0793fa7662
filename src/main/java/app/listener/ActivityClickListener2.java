/*
 * Routes a view click to one of four static handlers chosen by the kind fixed at construction.
 * target is handed to that handler along with the view, and it must be the type the chosen branch
 * casts to, or the click throws ClassCastException.
 */
package app.listener;

import android.view.View;

import com.app.lsj.DownActivity;
import com.app.lsj.LanzouFolderActivity;
import com.app.lsj.SearchAppActivity;
import com.app.lsj.databinding.FragmentAppListBinding;
import com.app.lsj.fragment.AppListFragment;

public final class ActivityClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public ActivityClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        // Kinds 0, 1 and 2 each select an activity handler; any other value, including negatives,
        // falls through to the list refresh handler, which expects a binding rather than a
        // fragment.
        switch (kind) {
            case 0:
                DownActivity.hideSwitchPanel((DownActivity) target, view);
                break;
            case 1:
                LanzouFolderActivity.showContentDialog((LanzouFolderActivity) target, view);
                break;
            case 2:
                SearchAppActivity.onBackClicked((SearchAppActivity) target, view);
                break;
            default:
                AppListFragment.onRefreshClick((FragmentAppListBinding) target, view);
                break;
        }
    }
}
