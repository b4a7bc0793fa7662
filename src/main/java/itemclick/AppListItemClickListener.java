/*
 * Builds an Intent from the clicked row's map and from the fragment reached through
 * host.parent.fragment. The link joins a prefix, the part of fragment.str between that prefix and
 * a mark, a separator and one row value. Whether a row field contains a given text picks the
 * activity. Only the app case also sends a row value and the fragment's list as JSON; both cases
 * send the link and the fragment's position.
 */
package itemclick;

import android.content.Intent;
import android.view.View;

import com.app.lsj.AppDetailsActivity;
import com.app.lsj.LanzouFolderActivity;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.fragment.AppListFragment;
import com.app.lsj.fragment.AppListLoadCallback;
import com.google.gson.Gson;

import java.util.HashMap;

import apputils.StringUtils;

/**
 * A click on a row of an app list tab: a folder opens in LanzouFolderActivity, an app in
 * AppDetailsActivity, each with the link of the row within the tab's site.
 */
public final class AppListItemClickListener implements BaseAdapter.OnItemClickListener {
    public final AppListLoadCallback host;

    public AppListItemClickListener(AppListLoadCallback host) {
        this.host = host;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        HashMap map = (HashMap) item;
        AppListFragment fragment = host.parent.fragment;
        String site = AppListLoadCallback.decodeString("");
        // extract throws ExtractException when fragment.str lacks either mark, as the tests show,
        // and this method does not catch it.
        String link = site + StringUtils.extract(fragment.str, site, AppListLoadCallback.decodeString(""))
                + AppListLoadCallback.decodeString("") + map.get(AppListLoadCallback.decodeString(""));
        boolean folder = String.valueOf(map.get(AppListLoadCallback.decodeString(""))).contains(AppListLoadCallback.decodeString(""));
        Intent intent = new Intent(fragment.context, folder ? LanzouFolderActivity.class : AppDetailsActivity.class);
        if (!folder) {
            intent.putExtra(AppDetailsActivity.stringDecrypt("", 84), String.valueOf(map.get(AppListLoadCallback.decodeString(""))));
            // Gson writes the whole list as it stands at the moment of the click.
            intent.putExtra(AppDetailsActivity.stringDecrypt("", 84), new Gson().toJson(fragment.list));
        }
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 84), link);
        intent.putExtra(AppDetailsActivity.stringDecrypt("", 84), fragment.position);
        fragment.startActivity(intent);
    }
}
