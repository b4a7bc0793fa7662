/*
 * Searches songs for the keyword string and pages through the results with a pull-to-refresh
 * layout. refresh resets the page counter and replaces both listmap and the adapter. loadMore
 * advances the counter, appends to the same listmap, and rolls the counter back on failure. The
 * MediaPlayer is created with the view and released with it. Song picks go through
 * MusicTabListener, which is handed the list callback.
 */
package com.app.lsj.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.lsj.adapter.MusicOneAdapter;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentMusicTwoBinding;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener.MusicTabListener;
import codec.UrlCodec;
import http.RequestBuilder;

/** The first music search tab: songs for the keywords, page by page; a song plays when picked. */
public class MusicOneFragment extends BaseFragment<FragmentMusicTwoBinding> {
    public MediaPlayer mediaPlayer;
    /**
     * refresh replaces this list and loadMore appends to it. The adapter holds the list from the
     * last refresh, so loadMore's range notice matches the list the adapter shows.
     */
    ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Current page number, starting at 1.
     */
    private int ye = 1;
    /**
     * Search keywords; null when the fragment was built with the no-argument constructor.
     */
    private final String string;

    public MusicOneFragment() {
        this(null);
    }

    public MusicOneFragment(String string) {
        this.string = string;
    }

    private void refresh(FragmentMusicTwoBinding binding) {
        ye = 1;
        RequestBuilder request = new RequestBuilder();
        // The page number is the last part of the address, after the encoded keywords.
        request.url = stringDecrypt("", 58) + UrlCodec.encode(string) + stringDecrypt("", 58) + ye;
        request.build().enqueue(new MusicOneListCallback(this) {
            @Override
            public void onSuccess(int code, Object result) {
                try {
                    // A new list object replaces listmap, so a new adapter is built over it rather
                    // than notifying the old one.
                    listmap = new Gson().fromJson((String) result, new ListMapTypeToken().getType());
                    // Animates the change from the old rows to the new adapter's rows.
                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                    BaseAdapter adapter = new MusicOneAdapter(listmap);
                    // The listener receives this callback, which gives it the fragment and its
                    // player.
                    adapter.setOnItemClickListener(new MusicTabListener(this));
                    binding.rv.setAdapter(adapter);
                    // The spinner stops only after the list is shown; parse errors go to onFailure
                    // instead.
                    binding.getRoot().finishRefresh(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                binding.getRoot().finishRefresh(false);
            }
        });
    }

    private void loadMore(FragmentMusicTwoBinding binding) {
        // Incremented before sending so the request asks for the next page; onFailure undoes the
        // step.
        ye++;
        RequestBuilder request = new RequestBuilder();
        request.url = stringDecrypt("", 58) + UrlCodec.encode(string) + stringDecrypt("", 58) + ye;
        request.build().enqueue(new MusicOneListCallback(this) {
            @Override
            public void onSuccess(int code, Object result) {
                try {
                    ArrayList<HashMap<String, Object>> more = new Gson().fromJson((String) result, new ListMapTypeToken().getType());
                    listmap.addAll(more);
                    RecyclerView.Adapter<?> adapter = binding.rv.getAdapter();
                    if (adapter != null) {
                        // Range of the appended page: 30 rows after adding 10 means an insert at
                        // 20 with a count of 10.
                        adapter.notifyItemRangeInserted(listmap.size() - more.size(), more.size());
                    }
                    binding.getRoot().finishLoadMore(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                // Restores the page number so the next load asks for the same page again. This
                // also runs when parsing fails.
                ye--;
                binding.getRoot().finishLoadMore(false);
            }
        });
    }

    // Hex pairs, then a chained XOR keyed by the seed.
    public static String stringDecrypt(String encoded, int seed) {
        try {
            // Two characters make each byte. Each character's position in the lookup string gives
            // one nibble, and an odd trailing character is dropped by the integer division.
            byte[] bytes = new byte[encoded.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ("".indexOf(encoded.charAt(i * 2)) << 4 | "".indexOf(encoded.charAt(i * 2 + 1)));
            }
            // Only the first byte is XORed with a fixed constant.
            bytes[0] ^= 0x4e;
            for (int i = 1; i < bytes.length; i++) {
                // Each later byte is XORed with the already decoded byte before it and with seed ^
                // 0x29; for seed 64 that key is 0x40 ^ 0x29 = 0x69. Because of the chain, one
                // wrong byte corrupts every byte after it.
                bytes[i] ^= bytes[i - 1] ^ (seed ^ 0x29);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any failure is printed and the method returns an empty string.
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void lazyLoad() {
        // Starts the refresh listener as if the user had pulled, so the first page loads only when
        // the tab is first shown.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle bundle, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // A very large cache keeps bound rows alive instead of rebinding them as they scroll back
        // into view.
        binding.rv.setItemViewCacheSize(9999);
        // One player per view; the song callbacks reset and reuse it for each pick.
        mediaPlayer = new MediaPlayer();
        binding.srl.setOnRefreshListener(refreshLayout -> refresh(binding));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadMore(binding));
    }

    @Override
    public void onDestroyView() {
        // Released as the view goes. onInitView creates a new player if the view is recreated.
        mediaPlayer.release();
        super.onDestroyView();
    }
}
