package app.listener;

import android.view.MenuItem;

import android.view.View;

import com.app.lsj.MainActivity;
import com.app.lsj.SearchActivity;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.fragment.SniffAudioFragment;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

/**
 * fragment is cast to SniffAudioFragment for item clicks, to SearchActivity for tab setup and to
 * MainActivity for its navigation bar. An instance only works in the role matching the object it
 * was given.
 */
public final class SniffAudioListener implements NavigationBarView.OnItemSelectedListener,
        TabLayoutMediator.TabConfigurationStrategy, BaseAdapter.OnItemClickListener {
    public final Object fragment;

    public SniffAudioListener(Object fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, int i, Object obj) {
        SniffAudioFragment.onItemClick((SniffAudioFragment) fragment, view, (HashMap) obj, i);
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        SearchActivity.dispatchTitleFirst((SearchActivity) fragment, tab, position);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        return MainActivity.onNavigationItemSelected((MainActivity) fragment, item);
    }
}
