/*
 * Shows a paged list loaded by POST requests inside a pull-to-refresh layout, and owns a
 * MediaPlayer plus a slider that a repeating handler task keeps in step with playback. lazyLoad
 * starts an automatic refresh, and that fires the refresh listener set in onInitView. refresh
 * resets the page counter to 1 and replaces the whole list. loadMore asks for the next page and
 * appends it, rolling the counter back if the request fails. Every URL, parameter name and format
 * pattern comes from stringDecrypt.
 */
package com.app.lsj.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import http.PostBuilder;
import app.listener.MusicItemListener;
import apputils.RequestCallback;

import com.app.lsj.adapter.MusicTwoAdapter;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentMusicTwoBinding;
import com.google.android.material.slider.Slider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {
    /**
     * Created in onInitView and released in onDestroyView; the runnable reads it on every tick.
     */
    public MediaPlayer mediaPlayer;
    public Slider seekBar;
    /**
     * Rows currently shown: refresh replaces it, and loadMore appends to it before notifying the
     * adapter of the inserted range.
     */
    ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the last page parsed by loadMore, so its size is the number of rows just added.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Page number sent with each request: 1 after refresh, incremented before a load-more request
     * and decremented on failure, so a retry asks for the same page.
     */
    private int ye = 1;
    /**
     * When false, the runnable skips slider updates but still reschedules itself.
     */
    boolean is = true;
    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    public Handler handler = new Handler(Looper.myLooper());
    // Moves the slider along with playback once per second
    public Runnable runnable = new Runnable() {
        @Override
        public final void run() {
            MusicTwoFragment fragment = MusicTwoFragment.this;
            if (fragment.mediaPlayer.isPlaying()) {
                // The position in milliseconds is used directly as the slider value, cast to int.
                long l = fragment.mediaPlayer.getCurrentPosition();
                if (fragment.is) {
                    fragment.seekBar.setValue((int) l);
                }
            }
            // Reschedules whether or not playback is running, so once posted it repeats every
            // second until it is removed from the handler.
            fragment.handler.postDelayed(this, 1000L);
        }
    };
    private String string;

    /**
     * The refreshLayout argument is not read; completion is reported through the binding root,
     * which is the refresh layout itself.
     */
    private void refresh(FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        ye = 1;
        PostBuilder request = new PostBuilder();
        request.url = stringDecrypt("", 31);
        request.addParam(stringDecrypt("", 31), stringDecrypt("", 31));
        request.addParam(stringDecrypt("", 31), String.valueOf(ye));
        request.addParam(stringDecrypt("", 31), stringDecrypt("", 31));
        request.addParam(stringDecrypt("", 31), string);
        request.build().enqueue(new MusicTwoListCallback(MusicTwoFragment.this) {
            @Override
            public final void onSuccess(int code, Object result) {
                String s = (String) result;
                try {
                    // A malformed body throws JsonSyntaxException and a null dereference throws
                    // NullPointerException; both go to onFailure, so the refresh indicator always
                    // stops.
                    listmap = new Gson().fromJson(s,
                            new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType());
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    BaseAdapter adapter = new MusicTwoAdapter(listmap);
                    // Here this is the anonymous callback, not the fragment.
                    adapter.setOnItemClickListener(new MusicItemListener(this));
                    binding.rv.setAdapter(adapter);
                    binding.getRoot().finishRefresh(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    onFailure();
                }
            }

            @Override
            public final void onFailure() {
                binding.getRoot().finishRefresh(false);
            }
        });
    }

    /**
     * The counter is raised before the request is built, so the request carries the next page
     * number.
     */
    private void loadMore(FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
        ye++;
        PostBuilder request = new PostBuilder();
        request.url = stringDecrypt("", 31);
        request.addParam(stringDecrypt("", 31), stringDecrypt("", 31));
        request.addParam(stringDecrypt("", 31), String.valueOf(ye));
        request.addParam(stringDecrypt("", 31), stringDecrypt("", 31));
        request.addParam(stringDecrypt("", 31), string);
        request.build().enqueue(new RequestCallback(1) {
            @Override
            public final void onSuccess(int code, Object result) {
                String s = (String) result;
                try {
                    morelistmap = new Gson().fromJson(s,
                            new TypeToken<ArrayList<HashMap<String, Object>>>() {
                            }.getType());
                    listmap.addAll(morelistmap);
                    // Keeps a cached view for every loaded row, as onInitView did with its fixed
                    // size.
                    binding.rv.setItemViewCacheSize(listmap.size());
                    RecyclerView.Adapter adapter = binding.rv.getAdapter();
                    // Throws if no adapter has been set yet, for example when loading more before
                    // any successful refresh; the catch then routes this to onFailure.
                    Objects.requireNonNull(adapter);
                    // The insert starts at the old size: with 20 rows and a new page of 10,
                    // listmap has 30 rows, so 10 rows are inserted starting at index 20.
                    adapter.notifyItemRangeInserted(listmap.size() - morelistmap.size(),
                            morelistmap.size());
                    binding.getRoot().finishLoadMore(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    onFailure();
                }
            }

            @Override
            public final void onFailure() {
                ye--;
                binding.getRoot().finishLoadMore(false);
            }
        });
    }

    /**
     * Leaves string null; the other constructor stores the value sent as the last parameter of
     * every request.
     */
    public MusicTwoFragment() {
    }

    public MusicTwoFragment(String string) {
        this.string = string;
    }

    /**
     * Treats i as milliseconds since the epoch and formats that instant in the device's default
     * time zone.
     */
    public final String formatTime(int i) {
        Date date = new Date(i);
        return new SimpleDateFormat(stringDecrypt("", 31)).format(date);
    }

    // Decodes a hex-encoded string using a running XOR with the given key
    public static String stringDecrypt(String s, int i) {
        try {
            // Two input characters make one byte; an odd trailing character is ignored.
            int i1 = s.length() / 2;
            char[] cs = s.toCharArray();
            byte[] bs = new byte[i1];
            for (int i2 = 0; i2 < i1; i2++) {
                int i3 = i2 * 2;
                // The position of the first character in the lookup string gives the high nibble,
                // and the second gives the low nibble.
                int i4 = "".indexOf(cs[i3]) << 4;
                bs[i2] = (byte) ("".indexOf(cs[i3 + 1]) | i4);
            }
            // With key 31 the chaining byte is 0x1F ^ 0x73 = 0x6C.
            byte b = (byte) (i ^ 0x73);
            byte b1 = (byte) (bs[0] ^ 0x68);
            bs[0] = b1;
            // Each output byte is the previous output byte XOR the input byte XOR b, so every byte
            // depends on all the bytes before it.
            for (int i2 = 1; i2 < i1; i2++) {
                b1 = (byte) (b1 ^ bs[i2] ^ b);
                bs[i2] = b1;
            }
            return new String(bs, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void lazyLoad() {
        // Relies on the refresh listener that onInitView installs, so onInitView must run first.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle bundle, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        binding.rv.setItemViewCacheSize(9999);
        mediaPlayer = new MediaPlayer();
        binding.srl.setOnRefreshListener(refreshLayout -> refresh(binding, refreshLayout));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMore(binding, refreshLayout));
    }

    @Override
    public void onDestroyView() {
        // Releases the player before the view is torn down.
        mediaPlayer.release();
        super.onDestroyView();
    }
}
