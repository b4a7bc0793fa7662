/*
 * Handles the reply to a song address request. It closes the shared loading dialog on both success
 * and failure. On success, MusicTwoSongCallback.play reads the address from the JSON reply and
 * starts it on MusicOneFragment's player.
 */
package com.app.lsj.fragment;

import apputils.RequestCallback;
import apputils.StringUtils;

/** The address of a song picked in MusicOneFragment's list: the fragment's player plays it. */
public final class MusicOneSongCallback extends RequestCallback {
    public final MusicOneListCallback callback;

    public MusicOneSongCallback(MusicOneListCallback callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, Object result) {
        StringUtils.loadingDialog.dismiss();
        MusicTwoSongCallback.play(callback.fragment.mediaPlayer, (String) result, MusicOneListCallback.decode(""));
    }

    @Override
    public void onFailure() {
        StringUtils.loadingDialog.dismiss();
    }
}
