/*
 * Handles two clicks by index: 0 opens a link read from FirstActivity.config through an implicit
 * intent, and any other index forwards to FourFragment.openItemTwo. The target must be a
 * ConfigRequestCallback for index 0 and a FourFragment otherwise.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.lsj.FirstActivity;
import com.app.lsj.ConfigRequestCallback;
import com.app.lsj.fragment.FourFragment;

public final class FirstClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public FirstClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                // Open the link from the loaded config
                ConfigRequestCallback callback = (ConfigRequestCallback) target;
                try {
                    // String.valueOf turns a missing config entry into "null", which Uri.parse
                    // still accepts, so the lookup itself does not fail.
                    Uri uri = Uri.parse(String.valueOf(FirstActivity.config.get(ConfigRequestCallback.decode("a122681d3875161f430a08530c0246"))));
                    Intent intent = new Intent();
                    intent.setAction(ConfigRequestCallback.decode("25585d414a515a1d10504d465c4d0d1855404a5156172f485b45"));
                    intent.setData(uri);
                    callback.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default:
                FourFragment.openItemTwo((FourFragment) target, view);
        }
    }
}
