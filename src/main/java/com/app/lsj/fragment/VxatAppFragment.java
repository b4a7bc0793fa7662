/*
 * Shows a paged list of items fetched over HTTP, parsing the response text into maps for a
 * RecyclerView adapter. A refresh resets the page counter to 1, refills the shared listmap and
 * installs a new adapter over it. A load-more raises the page, parses into morelistmap, appends
 * that to listmap and notifies only the inserted range. Both paths build the request URL from
 * decoded pieces, the fragment's string and the page number. Load-more needs an adapter already
 * set by a refresh; without one, requireNonNull throws, the error is caught and the page counter
 * is rolled back.
 */
package com.app.lsj.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.lsj.adapter.VxatAppAdapter;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentVxatAppBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import exception.ExtractException;
import http.RequestBuilder;
import listener.RefreshListener;
import apputils.RequestCallback;
import apputils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class VxatAppFragment extends BaseFragment<FragmentVxatAppBinding> {
    /**
     * Backing list shared with the adapter created in refresh, so changes here show after the
     * matching notify call.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the latest loaded page, so the inserted range can be computed from its size.
     */
    private final ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    private final String string;
    // current page number
    private int ye = 1;

    /**
     * Delegates with a null string, since Android fragments need a no-argument constructor to be
     * recreated.
     */
    public VxatAppFragment() {
        this(null);
    }

    public VxatAppFragment(String string) {
        this.string = string;
    }

    @Override
    public void lazyLoad() {
        // Starts the refresh state, which runs the refresh listener registered in onInitView.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentVxatAppBinding binding, FragmentActivity context) {
        // A very large cache keeps item views instead of recycling them; it is narrowed to the
        // list size after each load-more.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(new RefreshListener(this, binding));
        binding.srl.setOnLoadMoreListener(layout -> {
            // The page is raised before the request, and onFailure lowers it again, so a failed
            // page is retried next time.
            ye++;
            RequestBuilder request = new RequestBuilder();
            // The URL is a decoded prefix, the fragment's string, a decoded separator and the page
            // number, matching the form built in refresh.
            request.url = stringDecrypt("", 77) + string + stringDecrypt("", 77) + ye;
            request.build().enqueue(new RequestCallback(1) {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onSuccess(int id, Object data) {
                    try {
                        // Cleared first so morelistmap holds only this response's items.
                        morelistmap.clear();
                        // The response text goes through two extract calls and is split on a
                        // decoded separator, and each piece becomes one item.
                        String[] items = StringUtils.extract(StringUtils.extract((String) data, decrypt(""), decrypt("")), decrypt(""), "").split(decrypt(""));
                        if (items.length != 0) {
                            for (String string : items) {
                                HashMap<String, Object> map = new HashMap<>();

                                map.put(decrypt(""), StringUtils.extract(string, decrypt(""), decrypt("")));
                                map.put(decrypt(""), StringUtils.extract(string, decrypt(""), decrypt("")));
                                map.put(decrypt(""), StringUtils.extract(string, decrypt(""), decrypt("")));
                                // The fourth entry joins two extracted values with a decoded
                                // separator between them.
                                map.put(decrypt(""), StringUtils.extract(string, decrypt(""), decrypt("")) + decrypt("") + StringUtils.extract(string, decrypt(""), decrypt("")));

                                morelistmap.add(map);
                            }

                            // Appending instead of replacing keeps earlier pages visible.
                            listmap.addAll(morelistmap);
                            binding.rv.setItemViewCacheSize(listmap.size());
                            // The inserted range starts at the old size; with 20 items shown and
                            // 10 new ones, listmap holds 30 and positions 20 to 29 are inserted.
                            Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
                        }
                        // Called even when no items were parsed, so the footer still stops
                        // loading.
                        binding.srl.finishLoadMore(true);
                    } catch (ExtractException | NullPointerException e) {
                        e.printStackTrace();
                        // Parsing errors count as failure, which rolls back the page counter.
                        onFailure();
                    }
                }

                // Decodes a hex string obfuscated with a rolling XOR.
                public static String decrypt(String encodedStr) {
                    try {
                        // Each pair of characters is turned into one byte, taking the high and low
                        // half-bytes from their positions in a lookup string; a trailing odd
                        // character is ignored.
                        char[] hexChars = encodedStr.toCharArray();
                        byte[] bts = new byte[hexChars.length / 2];
                        for (int j = 0; j < bts.length; j++) {
                            bts[j] = (byte) ("".indexOf(hexChars[j * 2]) << 4 | "".indexOf(hexChars[j * 2 + 1]));
                        }
                        // The first byte is XORed with a fixed constant, and each later byte with
                        // the byte decoded before it and a second constant.
                        bts[0] = (byte) (0x02 ^ bts[0]);
                        byte tempValue = bts[0];
                        for (int k = 1; k < bts.length; k++) {
                            bts[k] = (byte) (bts[k] ^ tempValue ^ (byte) 57);
                            tempValue = bts[k];
                        }
                        return new String(bts, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any error, such as empty input making bts[0] out of range, is printed and
                    // yields an empty string.
                    return "";
                }

                @Override
                public void onFailure() {
                    ye--;
                    binding.srl.finishLoadMore(false);
                }
            });
        });
    }

    public static void refresh(VxatAppFragment fragment, FragmentVxatAppBinding binding, SmartRefreshLayout refreshLayout) {
        // Resets paging so a later load-more asks for page 2.
        fragment.ye = 1;
        RequestBuilder request = new RequestBuilder();
        request.url = stringDecrypt("", 77) + fragment.string + stringDecrypt("", 77) + fragment.ye;
        request.build().enqueue(new RequestCallback(1) {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onSuccess(int id, Object data) {
                try {
                    // The list is cleared before parsing, so a failed parse leaves it empty.
                    fragment.listmap.clear();
                    String[] items = StringUtils.extract(StringUtils.extract((String) data, decrypt(""), decrypt("")), decrypt(""), "").split(decrypt(""));
                    if (items.length != 0) {
                        for (String string : items) {
                            HashMap<String, Object> map = new HashMap<>();

                            map.put(decrypt(""), StringUtils.extract(string, decrypt(""), decrypt("")));
                            map.put(decrypt(""), StringUtils.extract(string, decrypt(""), decrypt("")));
                            map.put(decrypt(""), StringUtils.extract(string, decrypt(""), decrypt("")));
                            map.put(decrypt(""), StringUtils.extract(string, decrypt(""), decrypt("")) + decrypt("") + StringUtils.extract(string, decrypt(""), decrypt("")));

                            fragment.listmap.add(map);
                        }
                        // Animates the swap from the old adapter to the new one.
                        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                        // A new adapter wraps the same listmap that load-more later appends to.
                        BaseAdapter adapter = new VxatAppAdapter(fragment.listmap);
                        adapter.setOnItemClickListener((recyclerView, viewHolder, position) -> {

                        });
                        binding.rv.setAdapter(adapter);
                    }
                    binding.srl.finishRefresh(true);
                } catch (ExtractException | NullPointerException | StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    // The adapter still shows the list that was cleared above.
                    if (binding.rv.getAdapter() != null) {
                        binding.rv.getAdapter().notifyDataSetChanged();
                    }
                    onFailure();
                }
            }

            // Decodes a hex string obfuscated with a rolling XOR.
            public static String decrypt(String encodedStr) {
                try {
                    char[] hexChars = encodedStr.toCharArray();
                    byte[] bts = new byte[hexChars.length / 2];
                    for (int j = 0; j < bts.length; j++) {
                        bts[j] = (byte) ("".indexOf(hexChars[j * 2]) << 4 | "".indexOf(hexChars[j * 2 + 1]));
                    }
                    // Same scheme as the load-more decoder, with different constants for the first
                    // byte and the chaining.
                    bts[0] = (byte) (0x14 ^ bts[0]);
                    byte tempValue = bts[0];
                    for (int k = 1; k < bts.length; k++) {
                        bts[k] = (byte) (bts[k] ^ tempValue ^ (byte) 17);
                        tempValue = bts[k];
                    }
                    return new String(bts, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onFailure() {
                // Ends the refresh as failed; the page counter already stays at 1.
                binding.srl.finishRefresh(false);
            }
        });
    }

    /**
     * Decodes like the callbacks' decoders, but the chaining key is i XOR 'L'; with i = 77 as the
     * callers pass, the key is 77 ^ 76 = 1.
     */
    public static String stringDecrypt(String encodedStr, int i) {
        try {
            char[] hexChars = encodedStr.toCharArray();
            byte[] bts = new byte[hexChars.length / 2];
            for (int j = 0; j < bts.length; j++) {
                bts[j] = (byte) ("".indexOf(hexChars[j * 2]) << 4 | "".indexOf(hexChars[j * 2 + 1]));
            }
            bts[0] = (byte) (0x28 ^ bts[0]);
            byte tempValue = bts[0];
            for (int k = 1; k < bts.length; k++) {
                // Each byte depends on the byte decoded before it, so the bytes must be decoded in
                // order from the first.
                bts[k] = (byte) (bts[k] ^ tempValue ^ (byte) (i ^ 'L'));
                tempValue = bts[k];
            }
            return new String(bts, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned after any error, so the URL gets an empty piece instead of throwing.
        return "";
    }
}
