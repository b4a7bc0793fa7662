/*
 * Routes clicks by index: 0 queues downloads for every item of an atlas list and opens
 * DownActivity, 1 and 2 forward to LanzouFolderActivity and MainActivity, and any other index to
 * BannerAdapter. The target is cast to the type that matches the index, so index and target must
 * be paired when the listener is created.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import banner.BannerHolder;
import apputils.FileUtils;
import com.app.lsj.AtlasActivity;
import com.app.lsj.AtlasRequestCallback;
import com.app.lsj.DownActivity;
import com.app.lsj.LanzouFolderActivity;
import com.app.lsj.MainActivity;
import com.app.lsj.R;
import com.app.lsj.adapter.BannerAdapter;
import com.arialyy.aria.core.Aria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class DownloadClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public DownloadClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                // Queue every listed item for download, then open the download screen
                AtlasRequestCallback callback = (AtlasRequestCallback) target;
                // Walks activity.listmap from 0 up to its size; an empty list queues nothing but
                // still opens the download screen below.
                int position = 0;
                AtlasActivity activity;
                while (true) {
                    activity = callback.activity;
                    if (position >= activity.listmap.size()) {
                        break;
                    }
                    // The item's value under the decoded key is used as both the download address
                    // and the extend field; a missing value becomes the text "null". The file path
                    // is root path, a decoded separator, the string resource, a decoded piece, the
                    // formatted current time, the position and a decoded suffix, so items queued
                    // in the same click differ by position, e.g. time T gives names ending T0, T1,
                    // T2.
                    Aria.download(activity.context)
                            .load(String.valueOf(((HashMap) activity.listmap.get(position))
                            .get(AtlasRequestCallback.decode("587168")))).ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setExtendField(String.valueOf(((HashMap) activity.listmap.get(position))
                            .get(AtlasRequestCallback.decode("587168"))))
                            .setFilePath(FileUtils.getRootPath()
                            + AtlasRequestCallback.decode("02") + activity.getString(R.string.fwj)
                            + AtlasRequestCallback.decode("02bc08532f1878de10527a70743e")
                            + new SimpleDateFormat(AtlasRequestCallback.decode("6576133676362876"))
                            .format(new Date()) + position + AtlasRequestCallback.decode("0328687f")).create();
                    position++;
                }
                // Runs only after the loop, once every task has been created.
                activity.startActivity(new Intent(activity.context, DownActivity.class));
                return;
            }
            case 1:
                LanzouFolderActivity.onBackClicked((LanzouFolderActivity) target, view);
                return;
            case 2:
                MainActivity.onMenuClick((MainActivity) target, view);
                return;
            // Every index other than 0, 1 and 2 lands here, so target must then be a BannerHolder.
            default:
                BannerAdapter.onBannerClick((BannerHolder) target, view);
        }
    }
}
