/*
 * On an item click, shows a loading indicator and posts a form request built from the clicked
 * entry. The reply goes to a MusicTwoSongCallback together with that entry. The same stored host
 * is also used to forward a RequestCallback to LanzouFolderActivity.
 */
package app.listener;

import android.view.View;

import com.app.lsj.LanzouFolderActivity;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.fragment.MusicTwoSongCallback;
import com.app.lsj.fragment.MusicTwoListCallback;

import java.util.HashMap;

import apputils.RequestCallback;
import http.PostBuilder;
import apputils.StringUtils;

/**
 * One class serves two hosts. onItemClick needs host to be a MusicTwoListCallback and
 * setClickHandler needs a LanzouFolderActivity; calling the wrong one throws ClassCastException.
 */
public final class MusicItemListener implements BaseAdapter.OnItemClickListener {
    public final Object host;

    @Override
    public final void onItemClick(final View view, final int n, final Object o) {
        final MusicTwoListCallback musicCallback = (MusicTwoListCallback)this.host;
        final HashMap hashMap = (HashMap)o;
        StringUtils.showLoading(musicCallback.fragment.context);
        final PostBuilder formRequestBuilder = new PostBuilder();
        formRequestBuilder.url = MusicTwoListCallback.stringDecrypt("6d2a36327c2336742e302c3c7b7e2979627a7b3a347470313c372b61742e302c3c");
        // The entry's value is parsed as a double and rounded before sending, so 12.0 is posted as
        // 12 and 7.6 as 8. If the key is missing, String.valueOf gives "null" and parseDouble
        // throws NumberFormatException.
        formRequestBuilder.addParam(MusicTwoListCallback.stringDecrypt("6c3b"), String.valueOf(Math.round(Double.parseDouble(String.valueOf(hashMap.get(MusicTwoListCallback.stringDecrypt("6c3b")))))));
        formRequestBuilder.addParam(MusicTwoListCallback.stringDecrypt("713b3f23"), MusicTwoListCallback.stringDecrypt("6b3d2727322420"));
        formRequestBuilder.build().enqueue(new MusicTwoSongCallback(musicCallback, hashMap));
    }

    public final void setClickHandler(final RequestCallback clickHandler) {
        LanzouFolderActivity.applyClickHandler((LanzouFolderActivity)this.host, clickHandler);
    }

    public MusicItemListener(final Object host) {
        super();
        this.host = host;
    }
}
