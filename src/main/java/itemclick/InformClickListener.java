/*
 * Passes BaseAdapter's click to a static method of ThreeFragment, with the stored fragment, the
 * view, the position and the row. A row that is not a HashMap throws ClassCastException.
 */
package itemclick;

import android.view.View;

import com.app.lsj.base.BaseAdapter;
import com.app.lsj.fragment.ThreeFragment;

import java.util.HashMap;

/** A click on a notice of ThreeFragment's list. */
public final class InformClickListener implements BaseAdapter.OnItemClickListener {
    public final ThreeFragment fragment;

    public InformClickListener(ThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        ThreeFragment.onInformClick(fragment, view, (HashMap) item, position);
    }
}
