/*
 * Shows a wallpaper grid that loads from a remote endpoint in pages of 30 items. lazyLoad starts
 * an automatic refresh, which calls the listener set in onInitView and so runs loadFirstPage.
 * loadFirstPage resets pageOffset to 0, parses two nested JSON levels into listmap, and installs a
 * new adapter with two or three columns depending on isTwoColumn. Load-more raises pageOffset by
 * 30 before each request and appends the parsed page to listmap. It then tells the current adapter
 * which range was inserted, and it rolls the offset back on failure. Request URLs are built from
 * stringDecrypt pieces around the category string and the offset.
 */
package com.app.lsj.fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.google.gson.JsonSyntaxException;

import com.google.gson.Gson;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.lsj.adapter.WallOneAdapter;
import com.app.lsj.adapter.WallTwoAdapter;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentWallBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import apputils.RequestCallback;
import http.RequestBuilder;
import itemclick.WallpaperClickListener;

public class WallFragment extends BaseFragment<FragmentWallBinding> {

    /**
     * Shared scratch map reused by every callback; each response overwrites it twice, first with
     * the whole body and then with the nested data object.
     */
    private HashMap<String, Object> map = new HashMap<>();

    /**
     * Rows shown by the grid. A refresh replaces this reference with a newly parsed list, while
     * load-more appends to it in place.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the latest load-more page; its size sets how many rows are reported as inserted.
     */
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

    private String string;
    private boolean isTwoColumn;
    /**
     * Item offset placed in the request URL, moving in steps of 30: the refresh sends 0, then each
     * load-more sends 30, 60 and so on.
     */
    private int pageOffset = 0;


    /**
     * Leaves string null and isTwoColumn false, so every load takes the three-column branch.
     */
    public WallFragment() {
    }

    public WallFragment(String string, boolean isTwoColumn) {
        this.string = string;
        this.isTwoColumn = isTwoColumn;
    }

    @Override
    public void lazyLoad() {
        // Triggers the refresh listener registered in onInitView, which performs the first-page
        // load.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        // A very large view cache keeps bound item views instead of rebinding them while
        // scrolling.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(layout -> loadFirstPage(binding, layout));

        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            if (isTwoColumn) {
                // The offset is raised before the URL is built so the request asks for the next
                // page; onFailure subtracts it again.
                pageOffset += 30;

                RequestBuilder builder = new RequestBuilder();
                // The URL is the decrypted prefix, then the category string, a middle piece, the
                // offset and a suffix, all joined in that order.
                builder.url = stringDecrypt("", 64) + string + stringDecrypt("", 64) + pageOffset + stringDecrypt("", 64);
                builder.build().enqueue(new RequestCallback(1) {
                            @Override
                            public void onSuccess(int responseCode, Object response) {
                                String respon = (String) response;

                                try {
                                    // The body is parsed three times, for the whole response, the
                                    // nested data object and the list under it. The two inner
                                    // levels go through toJson and back to fromJson to obtain
                                    // typed collections.
                                    map = new Gson().fromJson(respon, new WallTwoLoadMoreResponseToken().getType());

                                    map = new Gson().fromJson(new Gson().toJson(map.get(decodeString(""))), new WallTwoLoadMoreDataToken().getType());

                                    listmap1 = new Gson().fromJson(new Gson().toJson(map.get(decodeString(""))), new WallTwoLoadMoreListToken().getType());
                                    // The page is appended to the shared list that the current
                                    // adapter was built on during the last refresh.
                                    listmap.addAll(listmap1);

                                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());

                                    // Inserted range starts at the old size: with 30 rows and a
                                    // 30-item page, listmap grows to 60 and the range reported is
                                    // start 30, count 30.
                                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
                                    binding.srl.finishLoadMore(true);
                                } catch (JsonSyntaxException | NullPointerException e) {
                                    e.printStackTrace();
                                    // Parse errors go to the same rollback as a failed request, so
                                    // the offset returns to its previous value.
                                    onFailure();
                                }
                            }

                            // Hex string decoded with a chained XOR
                            public static String decodeString(String key) {
                                // Same hex-and-chained-XOR routine as the other decodeString
                                // copies; only the two XOR constants differ, so keys encoded for
                                // one callback decode correctly only here.
                                try {
                                    String string = "";
                                    int len = key.length() / 2;
                                    char[] charArray = key.toCharArray();
                                    byte[] bytes = new byte[len];
                                    for (int i = 0; i < len; i++) {
                                        int pos = i * 2;
                                        bytes[i] = (byte) (string.indexOf(charArray[pos]) << 4 | string.indexOf(charArray[pos + 1]));
                                    }

                                    // The first byte uses its own constant, and each later byte is
                                    // masked with the previous decoded byte plus a fixed 109.
                                    bytes[0] = (byte) (bytes[0] ^ 0x6b);
                                    for (int i = 1; i < len; i++) {
                                        bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ (byte) 109);
                                    }

                                    return new String(bytes, string);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return "";
                            }

                            @Override
                            public void onFailure() {
                                // Rolling the offset back makes the next load-more request the
                                // same page again instead of skipping it.
                                pageOffset -= 30;
                                binding.srl.finishLoadMore(false);
                            }
                        });
            } else {
                // Three-column load-more mirrors the two-column path but uses the WallOne tokens
                // and its own decoding constants.
                pageOffset += 30;

                RequestBuilder builder = new RequestBuilder();
                builder.url = stringDecrypt("", 64) + string + stringDecrypt("", 64) + pageOffset + stringDecrypt("", 64);
                builder.build().enqueue(new RequestCallback(1) {
                            @Override
                            public void onSuccess(int responseCode, Object response) {
                                String respon = (String) response;

                                try {
                                    map = new Gson().fromJson(respon, new WallOneLoadMoreResponseToken().getType());

                                    map = new Gson().fromJson(new Gson().toJson(map.get(decodeString(""))), new WallOneLoadMoreDataToken().getType());

                                    listmap1 = new Gson().fromJson(new Gson().toJson(map.get(decodeString(""))), new WallOneLoadMoreListToken().getType());
                                    listmap.addAll(listmap1);

                                    TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());

                                    // Same insertion-range arithmetic as the two-column branch.
                                    Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
                                    binding.srl.finishLoadMore(true);
                                } catch (JsonSyntaxException | NullPointerException e) {
                                    e.printStackTrace();
                                    onFailure();
                                }
                            }

                            // Hex string decoded with a chained XOR
                            public static String decodeString(String key) {
                                try {
                                    String string = "";
                                    int len = key.length() / 2;
                                    char[] charArray = key.toCharArray();
                                    byte[] bytes = new byte[len];
                                    for (int i = 0; i < len; i++) {
                                        int pos = i * 2;
                                        bytes[i] = (byte) (string.indexOf(charArray[pos]) << 4 | string.indexOf(charArray[pos + 1]));
                                    }

                                    // Constants 0x16 and 93 make this copy decode only keys
                                    // encoded for the one-column load-more response.
                                    bytes[0] = (byte) (bytes[0] ^ 0x16);
                                    for (int i = 1; i < len; i++) {
                                        bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ (byte) 93);
                                    }

                                    return new String(bytes, string);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return "";
                            }

                            @Override
                            public void onFailure() {
                                // Undo the offset step so a retry requests the same page.
                                pageOffset -= 30;
                                binding.srl.finishLoadMore(false);
                            }
                        });

            }


        });
    }

    private void loadFirstPage(FragmentWallBinding binding, RefreshLayout layout) {
        if (isTwoColumn) {
            // Each refresh starts again from offset 0, so the following load-more requests 30.
            pageOffset = 0;

            RequestBuilder builder = new RequestBuilder();
            builder.url = stringDecrypt("", 64) + string + stringDecrypt("", 64) + pageOffset + stringDecrypt("", 64);
            builder.build().enqueue(new RequestCallback(1) {
                        @Override
                        @SuppressLint("SimpleDateFormat")
                        public void onSuccess(int responseCode, Object response) {
                            String respon = (String) response;

                            try {
                                map = new Gson().fromJson(respon, new WallTwoRefreshResponseToken().getType());

                                map = new Gson().fromJson(new Gson().toJson(map.get(decodeString(""))), new WallTwoRefreshDataToken().getType());

                                // listmap is replaced, not appended, which discards rows gathered
                                // by earlier load-more calls.
                                listmap = new Gson().fromJson(new Gson().toJson(map.get(decodeString(""))), new WallTwoRefreshListToken().getType());

                                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());

                                // A new adapter is built on every refresh over the newly parsed
                                // list, so later appends affect this adapter's data.
                                BaseAdapter adapter = new WallTwoAdapter(listmap);
                                adapter.setOnItemClickListener(new WallpaperClickListener());

                                // Two-column branch uses a span count of 2; the one-column branch
                                // below uses 3.
                                binding.rv.setLayoutManager(new GridLayoutManager(context, 2));
                                binding.rv.setAdapter(adapter);
                                binding.srl.finishRefresh(true);
                            } catch (JsonSyntaxException | NullPointerException e) {
                                e.printStackTrace();
                                onFailure();
                            }
                        }

                        // Hex string decoded with a chained XOR
                        public static String decodeString(String key) {
                            try {
                                String string = "";
                                int len = key.length() / 2;
                                char[] charArray = key.toCharArray();
                                byte[] bytes = new byte[len];
                                for (int i = 0; i < len; i++) {
                                    int pos = i * 2;
                                    bytes[i] = (byte) (string.indexOf(charArray[pos]) << 4 | string.indexOf(charArray[pos + 1]));
                                }

                                // Constants 8 and 92 are specific to keys in the two-column
                                // refresh response.
                                bytes[0] = (byte) (bytes[0] ^ 8);
                                for (int i = 1; i < len; i++) {
                                    bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ (byte) 92);
                                }

                                return new String(bytes, string);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return "";
                        }

                        @Override
                        public void onFailure() {
                            // A failed refresh only stops the spinner; the previous adapter and
                            // rows stay on screen.
                            binding.srl.finishRefresh(false);
                        }
                    });
        } else {
            pageOffset = 0;

            RequestBuilder builder = new RequestBuilder();
            builder.url = stringDecrypt("", 64) + string + stringDecrypt("", 64) + pageOffset + stringDecrypt("", 64);
            builder.build().enqueue(new RequestCallback(1) {
                        @Override
                        @SuppressLint("SimpleDateFormat")
                        public void onSuccess(int responseCode, Object response) {
                            String respon = (String) response;

                            try {
                                // The top level uses the generic MapTypeToken here, while the
                                // other three paths use their own response tokens.
                                map = new Gson().fromJson(respon, new MapTypeToken().getType());

                                map = new Gson().fromJson(new Gson().toJson(map.get(decodeString(""))), new WallOneRefreshDataToken().getType());

                                listmap = new Gson().fromJson(new Gson().toJson(map.get(decodeString(""))), new WallOneRefreshListToken().getType());

                                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());

                                BaseAdapter adapter = new WallOneAdapter(listmap);
                                adapter.setOnItemClickListener(new WallpaperClickListener());

                                // Three grid columns, paired with WallOneAdapter.
                                binding.rv.setLayoutManager(new GridLayoutManager(context, 3));
                                binding.rv.setAdapter(adapter);
                                binding.srl.finishRefresh(true);
                            } catch (JsonSyntaxException | NullPointerException e) {
                                e.printStackTrace();
                                onFailure();
                            }
                        }

                        // Hex string decoded with a chained XOR
                        public static String decodeString(String key) {
                            try {
                                String string = "";
                                int len = key.length() / 2;
                                char[] charArray = key.toCharArray();
                                byte[] bytes = new byte[len];
                                for (int i = 0; i < len; i++) {
                                    int pos = i * 2;
                                    bytes[i] = (byte) (string.indexOf(charArray[pos]) << 4 | string.indexOf(charArray[pos + 1]));
                                }

                                // Constants 0x3c and 52 are specific to keys in the one-column
                                // refresh response.
                                bytes[0] = (byte) (bytes[0] ^ 0x3c);
                                for (int i = 1; i < len; i++) {
                                    bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ (byte) 52);
                                }

                                return new String(bytes, string);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return "";
                        }

                        @Override
                        public void onFailure() {
                            // Stops the spinner as failed without touching the list or adapter.
                            binding.srl.finishRefresh(false);
                        }
                    });
        }
    }

    // Hex string decoded with a chained XOR derived from the seed
    public static String stringDecrypt(String key, int seed) {
        // Decodes like decodeString, but the per-byte mask comes from the seed. With the seed 64
        // used throughout this class, the mask is 64 ^ 0x3c = 0x7c for every byte after the first.
        try {
            String string="";
            int len = key.length() / 2;
            char[] charArray = key.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                bytes[i] = (byte) (string.indexOf(charArray[pos]) << 4 | string.indexOf(charArray[pos + 1]));
            }

            // The first byte always uses the fixed 0x31, whatever the seed.
            bytes[0] = (byte) (bytes[0] ^ 0x31);
            for (int i = 1; i < len; i++) {
                // Each later byte is masked with the previous decoded byte and the seed-derived
                // constant, so bytes must be decoded strictly left to right.
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ (byte) (seed ^ 0x3c));
            }

            return new String(bytes, string);
        } catch (Exception e) {
            // Any failure is logged and an empty string is returned, so a URL piece that cannot be
            // decoded silently drops out of the concatenation.
            e.printStackTrace();
        }
        return "";
    }

}
