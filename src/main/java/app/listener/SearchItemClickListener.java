/*
 * Opens one of two screens for a tapped search result. If one field of the entry contains a marker
 * string, it starts LanzouFolderActivity; otherwise it starts AppDetailsActivity with several
 * fields copied from the entry. Both intents carry a string built from the owner activity's url,
 * plus the position stored at construction. Keys and fixed text come from owner.decryptString.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.app.lsj.AppDetailsActivity;
import com.app.lsj.LanzouFolderActivity;
import com.app.lsj.SearchResultCallback;
import com.app.lsj.base.BaseAdapter;

import java.util.HashMap;

import apputils.StringUtils;

public final class SearchItemClickListener implements BaseAdapter.OnItemClickListener {
    public final SearchResultCallback owner;
    /**
     * Sent as an extra in both branches. It is separate from onItemClick's position argument,
     * which shadows it inside that method.
     */
    public final int position;

    @Override
    public final void onItemClick(final View view, final int position, final Object value) {
        final HashMap hashMap = (HashMap)value;
        final SearchResultCallback owner = this.owner;
        if (String.valueOf(hashMap.get(owner.decryptString("44263f33"))).contains(owner.decryptString("d64b2a586436687a26"))) {
            final Intent intent = new Intent(owner.callback.activity.context, (Class)LanzouFolderActivity.class);
            // StringUtils.extract gets the activity's url and two strings, which are then placed
            // before and after its result; the entry's value follows.
            intent.putExtra(owner.decryptString("453c25"), owner.decryptString("58273b3f") + StringUtils.extract(owner.callback.activity.url, owner.decryptString("58273b3f"), owner.decryptString("1e76373979")) + owner.decryptString("1e76373979") + hashMap.get(owner.decryptString("5936")));
            intent.putExtra(owner.decryptString("4024272126263d3a"), this.position);
            owner.callback.activity.startActivity(intent);
            // Returning here keeps the folder branch from also starting AppDetailsActivity.
            return;
        }
        final Intent intent2 = new Intent(owner.callback.activity.context, (Class)AppDetailsActivity.class);
        // Every occurrence of one string is removed from the entry's value before it is sent.
        intent2.putExtra(owner.decryptString("4426262332"), String.valueOf(hashMap.get(owner.decryptString("5e3437330105363b"))).replace(owner.decryptString("1e742a20"), ""));
        intent2.putExtra(owner.decryptString("43212824"), String.valueOf(hashMap.get(owner.decryptString("43212824"))));
        intent2.putExtra(owner.decryptString("44263f33"), String.valueOf(hashMap.get(owner.decryptString("44263f33"))));
        intent2.putExtra(owner.decryptString("593f373d39"), owner.decryptString("58273b3f38722e3b7d3f373d397062233b2e2e3b3b7a763739797d3f373d39717d31377b") + hashMap.get(owner.decryptString("593137")));
        // Here the trailing value comes from the activity's listmap at the clicked position, not
        // from the clicked entry itself.
        intent2.putExtra(owner.decryptString("453c25"), owner.decryptString("58273b3f") + StringUtils.extract(owner.callback.activity.url, owner.decryptString("58273b3f"), owner.decryptString("1e76373979")) + owner.decryptString("1e76373979") + owner.callback.activity.listmap.get(position).get(owner.decryptString("5936")));
        intent2.putExtra(owner.decryptString("4024272126263d3a"), this.position);
        owner.callback.activity.startActivity(intent2);
    }

    public SearchItemClickListener(final SearchResultCallback owner, final int position) {
        super();
        this.owner = owner;
        this.position = position;
    }
}
