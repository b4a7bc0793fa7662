/*
 * Shows a paged list of items fetched over HTTP in a RecyclerView inside a pull-to-refresh layout.
 * The refresh listener, written inline in onInitView, resets the offset ye to 0, requests the
 * first page, parses the JSON with Gson, takes one list out of the top-level map under a key from
 * a local decodeToken and installs a new adapter. Load-more, reached by an outside listener
 * through the static loadMoreList, advances ye by 20, appends the next page to listmap and
 * notifies only the inserted range. URL pieces and the time pattern come from stringDecrypt with
 * key 67.
 */
package com.app.lsj.fragment;

import http.RequestBuilder;

import apputils.RequestCallback;

import com.google.gson.JsonSyntaxException;

import com.google.gson.Gson;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.lsj.adapter.HlxSqAppAdapter;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentMusicTwoBinding;
import com.google.android.material.slider.Slider;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class HlxSqAppFragment extends BaseFragment<FragmentMusicTwoBinding> {

    /**
     * Rows of the current list; the refresh listener replaces it, load-more appends to it.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Last page from load-more, used to find where the inserted range begins.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Suffix added to every request URL; only the one-argument constructor sets it.
     */
    private String string;
    /**
     * Offset of the last page requested, moving in steps of 20 and reset to 0 by a refresh.
     */
    private int ye = 0;
    private MediaPlayer mediaPlayer;
    private Slider seekBar;
    private boolean is = true;
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * While playing and is is true, pushes the playback position in milliseconds into the slider,
     * then reposts itself after 1000 ms regardless, so once started it loops until removed.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer.isPlaying()){
                long mz = mediaPlayer.getCurrentPosition();
                if (is){
                    seekBar.setValue((int) mz);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    //获取数据
    private void loadMoreData(FragmentMusicTwoBinding binding, RefreshLayout srl) {
        // Advance before requesting; onFailure subtracts 20 again so the same page is retried next
        // time.
        ye = ye + 20;
        RequestBuilder post = new RequestBuilder();
        // Two decrypted pieces wrap the offset, then the suffix follows.
        post.url = stringDecrypt("", 67) + ye + stringDecrypt("", 67) + string;
        post.build().enqueue(new RequestCallback(1) {
            @Override
            public void onSuccess(int status, Object object) {
                String response = (String) object;
                try {
                    // Parse, re-serialize the value under the decoded key and parse again as rows;
                    // bad JSON or a null on the way goes to the catch.
                    HashMap<String, Object> maps = new Gson().fromJson(response, new HlxSqAppMoreResponseType().getType());
                    String s = new Gson().toJson(maps.get(decodeToken()));
                    morelistmap = new Gson().fromJson(s, new HlxSqAppMoreListType().getType());
                    listmap.addAll(morelistmap);
                    // Keeps every row view cached as the list grows.
                    binding.rv.setItemViewCacheSize(listmap.size());
                    RecyclerView.Adapter adapter = binding.rv.getAdapter();
                    // Throws when no refresh has set an adapter yet; the catch turns that into a
                    // failed load.
                    Objects.requireNonNull(adapter);
                    // Example: 40 rows shown and 20 more arrive, so the range starts at 60 - 20 =
                    // 40 with a count of 20.
                    adapter.notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                    binding.getRoot().finishLoadMore(true);
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                    onFailure();
                }
            }

            // Builds the list key from 5 bytes: each character pair gives a high and low nibble
            // through a lookup string, the first byte is XORed with 27 and each later one with 116
            // XOR the previous decoded byte. Any exception gives an empty string.
            public static String decodeToken() {
                try {
                    char[] charArray = "".toCharArray();
                    byte[] bArr = new byte[5];
                    for (int i2 = 0; i2 < bArr.length; i2++) {
                        bArr[i2] = (byte) (("".indexOf(charArray[i2 * 2]) << 4) | "".indexOf(charArray[(i2 * 2) + 1]));
                    }
                    bArr[0] = (byte) (bArr[0] ^ 27);
                    for (int i3 = 1; i3 < bArr.length; i3++) {
                        bArr[i3] = (byte) (bArr[i3] ^ (116 ^ bArr[i3 - 1]));
                    }
                    return new String(bArr, "");
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

            @Override
            public void onFailure() {
                // Roll the offset back so paging stays aligned with what is shown.
                ye = ye - 20;
                binding.getRoot().finishLoadMore(false);
            }
        });
    }


    public HlxSqAppFragment() {
    }

    public HlxSqAppFragment(String string) {
        this.string = string;
    }

    /**
     * Character pairs become bytes through nibble lookups masked to 0..255; the first byte is
     * XORed with 88, each later one with (i XOR 109) XOR the previous decoded byte, so output
     * depends on decoding left to right. Any exception is printed and an empty string returned.
     */
    public static String stringDecrypt(String str, int i) {
        try {
            byte[] bArr = new byte[str.length() / 2];
            char[] charArray = str.toCharArray();
            for (int i2 = 0; i2 < bArr.length; i2++) {
                bArr[i2] = (byte) ((("".indexOf(charArray[i2 * 2]) << 4) | "".indexOf(charArray[(i2 * 2) + 1])) & 255);
            }
            bArr[0] = (byte) (bArr[0] ^ 88);
            for (int i3 = 1; i3 < bArr.length; i3++) {
                bArr[i3] = (byte) (bArr[i3] ^ ((i ^ 109) ^ bArr[i3 - 1]));
            }
            return new String(bArr, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //获取时间
    private String formatTime(int i) {
        // Interprets i as epoch milliseconds in the default time zone, with a pattern from
        // stringDecrypt.
        return new SimpleDateFormat(stringDecrypt("", 67)).format(new Date(i));
    }




    /**
     * Static entry that lets the outside load-more listener reach the private loadMoreData.
     */
    public static void loadMoreList(HlxSqAppFragment type, FragmentMusicTwoBinding binding, RefreshLayout srl) {
        type.loadMoreData(binding, srl);
    }

    @Override
    public void lazyLoad() {
        // Fires the refresh listener set in onInitView, which loads the first page.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(@Nullable Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // A large cache avoids recycling row views; load-more later shrinks it to the list size.
        binding.rv.setItemViewCacheSize(9999);

        mediaPlayer=new MediaPlayer();

        //获取数据
        binding.srl.setOnRefreshListener(srl -> {
            // Paging restarts so the next load-more requests offset 20.
            ye = 0;
            RequestBuilder post = new RequestBuilder();
            post.url = stringDecrypt("", 67) + string;
            post.build().enqueue(new RequestCallback(1) {
                @Override
                public void onSuccess(int status, Object object) {
                    String response = (String) object;
                    try {
                        HashMap<String, Object> maps = new Gson().fromJson(response, new HlxSqAppResponseType().getType());
                        String s = new Gson().toJson(maps.get(decodeToken()));
                        listmap = new Gson().fromJson(s, new HlxSqAppListType().getType());
                        // Animates replacing the whole list with the new adapter.
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        BaseAdapter adapter = new HlxSqAppAdapter(listmap);
                        adapter.setOnItemClickListener(new HlxSqAppAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position, Object item) {
                            }
                        });

                        binding.rv.setAdapter(adapter);
                        binding.getRoot().finishRefresh(true);
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                        // Routes parse errors to onFailure so the refresh indicator always stops.
                        onFailure();
                    }
                }

                // Same scheme as the load-more key but with 64 for the first byte and 84 for the
                // chaining.
                public static String decodeToken() {
                    try {
                        char[] charArray = "".toCharArray();
                        byte[] bArr = new byte[5];
                        for (int i2 = 0; i2 < bArr.length; i2++) {
                            bArr[i2] = (byte) (("".indexOf(charArray[i2 * 2]) << 4) | "".indexOf(charArray[(i2 * 2) + 1]));
                        }
                        bArr[0] = (byte) (bArr[0] ^ 64);
                        for (int i3 = 1; i3 < bArr.length; i3++) {
                            bArr[i3] = (byte) (bArr[i3] ^ (84 ^ bArr[i3 - 1]));
                        }
                        return new String(bArr, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onFailure() {
                    // Stops the indicator and keeps the list already shown.
                    binding.getRoot().finishRefresh(false);
                }
            });
        });
        binding.srl.setOnLoadMoreListener(new loadmore.HlxSqAppLoadMoreListener(this, binding));

    }

    @Override
    public void onDestroyView() {
        // Released with the view; onInitView makes a fresh player when the view is rebuilt.
        mediaPlayer.release();
        super.onDestroyView();
    }
}
