/*
 * Routes adapter item clicks to AppDetailsActivity.handleItemClick and tab setup to
 * SearchActivity.dispatchTitleSecond, both through one stored activity. The activity is cast to
 * AppDetailsActivity or to SearchActivity per callback, so each instance serves only the role its
 * activity type fits.
 */
package app.listener;

import android.view.View;

import com.app.lsj.AppDetailsActivity;
import com.app.lsj.SearchActivity;
import com.app.lsj.base.BaseActivity;
import com.app.lsj.base.BaseAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

public final class ActivityCallbacks implements BaseAdapter.OnItemClickListener, TabLayoutMediator.TabConfigurationStrategy {
    public final BaseActivity activity;

    public ActivityCallbacks(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int i, Object obj) {
        // The clicked item must be a HashMap; anything else throws ClassCastException before the
        // handler runs.
        AppDetailsActivity.handleItemClick((AppDetailsActivity) activity, view, (HashMap) obj, i);
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        SearchActivity.dispatchTitleSecond((SearchActivity) activity, tab, position);
    }
}
