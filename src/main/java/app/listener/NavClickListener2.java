/*
 * Dispatches a navigation click by kind: 0 to the back handler, 1 to open the switch panel, any
 * other kind to the fragment's downloads handler, each receiving target and the view.
 */
package app.listener;

import android.view.View;

import com.app.lsj.AaaActivity;
import com.app.lsj.DownActivity;
import com.app.lsj.fragment.TwoFragment;

public final class NavClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public NavClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AaaActivity.onBackClick((AaaActivity) target, view);
                break;
            case 1:
                DownActivity.showSwitchPanel((DownActivity) target, view);
                break;
            default:
                TwoFragment.onDownloadsClick((TwoFragment) target, view);
                break;
        }
    }
}
