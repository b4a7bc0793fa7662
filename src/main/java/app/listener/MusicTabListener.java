/*
 * Serves as both an item-click listener and a tab setup strategy through one target. An item click
 * shows a loading indicator, builds a song request URL from the clicked item and queues it with a
 * MusicOneSongCallback; tab setup forwards to SearchActivity.dispatchTitleFourth.
 */
package app.listener;

import apputils.StringUtils;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.lsj.SearchActivity;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.fragment.MusicOneFragment;
import com.app.lsj.fragment.MusicOneListCallback;
import com.app.lsj.fragment.MusicOneSongCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.HashMap;

import http.RequestBuilder;

public final class MusicTabListener implements TabLayoutMediator.TabConfigurationStrategy, BaseAdapter.OnItemClickListener {
    public final Object target;

    public MusicTabListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onItemClick(View view, int i, Object obj) {
        // For item clicks target must be a MusicOneListCallback; for tab setup it must be a
        // SearchActivity.
        MusicOneListCallback callback = (MusicOneListCallback) target;
        // The clicked item must be a HashMap; its value under a decoded key feeds the URL.
        HashMap map = (HashMap) obj;
        MusicOneFragment fragment = callback.fragment;
        // The indicator is shown before the request is queued; this method does not hide it.
        StringUtils.showLoading(fragment.context);
        RequestBuilder builder = new RequestBuilder();
        String prefix = MusicOneListCallback.decode("270915115f00155756500b170d54581854541e070a480f490f121c1e1c03494909141c1b121d1c1b1a1f1d0b0449470d130f1f3f384c");
        FragmentActivity activity = fragment.context;
        // URL is a decoded prefix, then the item's value with a decoded substring removed, then a
        // decoded suffix; a missing value becomes "null" in the middle of the URL.
        builder.url = prefix
                + StringUtils.replace(String.valueOf(map.get(MusicOneListCallback.decode("020d130f1f040e18"))),
                MusicOneListCallback.decode("020d130f1f09"), "")
                + MusicOneListCallback.decode("695b091511163532000014135b19024102012d384c101a474511154646090c19484109091541125a591012450b5a131711134949481f161346");
        // The request runs asynchronously; the result goes to MusicOneSongCallback, which is
        // handed the same list callback.
        builder.build().enqueue(new MusicOneSongCallback(callback));
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        SearchActivity.dispatchTitleFourth((SearchActivity) target, tab, position);
    }
}
