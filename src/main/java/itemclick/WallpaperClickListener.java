/*
 * Reads one field of the clicked row, parses it as a URI and starts a view intent from the clicked
 * view's context.
 */
package itemclick;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.lsj.base.BaseAdapter;
import com.app.lsj.fragment.WallFragment;

import java.util.HashMap;

/** A click on a wallpaper: the picture opens in the app that shows pictures. */
public final class WallpaperClickListener implements BaseAdapter.OnItemClickListener {

    @Override
    public void onItemClick(View view, int position, Object item) {
        try {
            // A missing field becomes "null". A non-map row or a missing viewer app throws, and
            // the catch only prints it.
            Uri picture = Uri.parse(String.valueOf(((HashMap) item).get(WallFragment.stringDecrypt("", 64))));
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, picture));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
