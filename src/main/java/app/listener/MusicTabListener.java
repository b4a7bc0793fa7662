package app.listener;

import apputils.StringUtils;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.lsj.SearchActivity;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.fragment.MusicOneFragment;
import com.app.lsj.fragment.MusicOneFragment$4;
import com.app.lsj.fragment.MusicResponseCallback;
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
        // For item clicks target must be a MusicOneFragment$4; for tab setup it must be a
        // SearchActivity.
        MusicOneFragment$4 callback = (MusicOneFragment$4) target;
        HashMap map = (HashMap) obj;
        MusicOneFragment fragment = callback.fragment;
        // The loading indicator is shown before the request is queued, so it appears even if
        // building the URL later throws.
        StringUtils.showLoading(fragment.context);
        RequestBuilder builder = new RequestBuilder();
        String prefix = MusicOneFragment$4.decode("270915115f00155756500b170d54581854541e070a480f490f121c1e1c03494909141c1b121d1c1b1a1f1d0b0449470d130f1f3f384c");
        FragmentActivity activity = fragment.context;
        builder.url = prefix
                + StringUtils.replace(String.valueOf(map.get(MusicOneFragment$4.decode("020d130f1f040e18"))),
                MusicOneFragment$4.decode("020d130f1f09"), "")
                + MusicOneFragment$4.decode("695b091511163532000014135b19024102012d384c101a474511154646090c19484109091541125a591012450b5a131711134949481f161346");
        builder.build().enqueue(new MusicResponseCallback(callback));
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        SearchActivity.dispatchTitleFourth((SearchActivity) target, tab, position);
    }
}
