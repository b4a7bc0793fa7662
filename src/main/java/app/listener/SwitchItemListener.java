/*
 * Forwards item clicks from a switch list to SearchActivity.dispatchSwitchItemSelected together
 * with the stored activity and adapter.
 */
package app.listener;

import android.view.View;

import com.app.lsj.SearchActivity;
import com.app.lsj.adapter.SwitchListAdapter;
import com.app.lsj.base.BaseAdapter;

import java.util.HashMap;

public final class SwitchItemListener implements BaseAdapter.OnItemClickListener {
    public final SearchActivity activity;
    public final SwitchListAdapter adapter;

    public SwitchItemListener(SearchActivity activity, SwitchListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(View view, int i, Object obj) {
        // The clicked item is cast to HashMap; any other item type throws ClassCastException.
        SearchActivity.dispatchSwitchItemSelected(activity, adapter, view, (HashMap) obj, i);
    }
}
