/*
 * A holder of two views that its user fills in. reset only touches the search box and skips it
 * while that view is unset.
 */
package holder;

import android.view.View;
import android.widget.TextView;

/** A search box and the content view that it covers. */
public class SearchViewHolder {
    public TextView searchView;
    public View contentView;

    /** Empties the search box. */
    public void reset() {
        if (searchView != null) {
            searchView.setText("");
        }
    }
}
