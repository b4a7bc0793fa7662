/*
 * Forwards an adapter item click to a static card-click handler chosen by kind: 0 for the atlas
 * screen, 1 for the task screen, passing the view, the item as a map and its position.
 */
package app.listener;

import android.view.View;

import com.app.lsj.AtlasActivity;
import com.app.lsj.TaskActivity;
import com.app.lsj.base.BaseAdapter;

import java.util.HashMap;

public final class ItemClickCallback implements BaseAdapter.OnItemClickListener {
    public final int kind;
    public ItemClickCallback(int kind) {
        this.kind = kind;
    }
    @Override
    public final void onItemClick(View view, int index, Object data) {
        switch (kind) {
            case 0:
                // An item that is not a HashMap throws ClassCastException here, but its key and
                // value types go unchecked.
                AtlasActivity.onCardClick(view, (HashMap<String, Object>) data, index);
                break;
            case 1:
                TaskActivity.onCardClick(view, (HashMap<String, Object>) data, index); // task click
                break;
            default:
                // other kinds only cast the item and do nothing else
                java.util.HashMap<String, Object> folder = (java.util.HashMap<String, Object>) data;
                break;
        }
    }
}
