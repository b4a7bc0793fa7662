/*
 * Plays a song picked from MusicTwoFragment's list once its address arrives, and provides play,
 * which MusicOneSongCallback also calls. play parses the reply as a map and resets the given
 * player. It then points the player at the address stored under key and starts it once preparation
 * completes.
 */
package com.app.lsj.fragment;

import android.media.MediaPlayer;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import apputils.RequestCallback;
import apputils.StringUtils;

/** The address of a song picked in MusicTwoFragment's list: the fragment's player plays it. */
public final class MusicTwoSongCallback extends RequestCallback {
    public final MusicTwoListCallback callback;
    public final HashMap item;

    public MusicTwoSongCallback(MusicTwoListCallback callback, HashMap item) {
        super(1);
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onSuccess(int code, Object result) {
        StringUtils.loadingDialog.dismiss();
        play(callback.fragment.mediaPlayer, (String) result, MusicTwoListCallback.stringDecrypt(""));
    }

    @Override
    public void onFailure() {
        StringUtils.loadingDialog.dismiss();
    }

    /** Plays the song whose address the JSON answer holds under key. */
    static void play(MediaPlayer player, String answer, String key) {
        try {
            HashMap<String, Object> map = new Gson().fromJson(answer, new MapTypeToken().getType());
            // reset returns the player to its idle state, so setDataSource is allowed even while a
            // previous song is playing.
            player.reset();
            player.setDataSource(String.valueOf(map.get(key)));
            player.setOnPreparedListener(MediaPlayer::start);
            // The asynchronous prepare keeps buffering off the calling thread; start runs from the
            // listener once the player is ready.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
