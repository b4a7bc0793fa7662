/*
 * Routes clicks by index to BrowserActivity's back handler (0), a splash skip (1),
 * FourFragment.openItemThree (2), dismissing a BottomSheetDialog (3) or, for any other index,
 * resetting a SearchViewHolder. Target is cast per case to the type that index needs.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import holder.SearchViewHolder;
import com.app.lsj.BrowserActivity;
import com.app.lsj.FirstActivity;
import com.app.lsj.ConfigRequestCallback;
import com.app.lsj.MainActivity;
import com.app.lsj.fragment.FourFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SwitchClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public SwitchClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                BrowserActivity.invokeOnBackClick((BrowserActivity) target, view);
                return;
            case 1:
                // Skip the splash countdown and go straight to the main screen
                FirstActivity outer = ((ConfigRequestCallback) target).activity;
                // The timer is cancelled before navigating, so it stops once the user has skipped
                // ahead.
                outer.timer.cancel();
                outer.startActivity(new Intent(outer.context, MainActivity.class));
                return;
            case 2:
                FourFragment.openItemThree((FourFragment) target, view);
                return;
            case 3:
                ((BottomSheetDialog) target).dismiss();
                return;
            // Negative indexes and those above 3 land here.
            default:
                ((SearchViewHolder) target).reset();
        }
    }
}
