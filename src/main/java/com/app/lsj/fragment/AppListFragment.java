/*
 * A paged list screen: it loads the page at str, reads a set of form fields out of the response,
 * and posts them back to a URL built from part of str. The list starts with the pinned entries
 * from app_top, followed by folder entries parsed from the same response. Pull-to-refresh runs
 * refreshData, which clears the lists and fetches everything again. Load-more runs loadNextPage,
 * which raises page by one, sends the same fields again and puts page back if its request fails.
 * Failed refreshes show an error layout, and a retry hides it and starts a new refresh.
 */
package com.app.lsj.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentAppListBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import http.RequestBuilder;
import http.PostBuilder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.listener.ActivityClickListener2;
import app.listener.FragmentCallbacks;
import refresh.RefreshListener;
import apputils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each instance is bound to a single source URL and a single set of pinned entries, both given
 * through the three-argument constructor.
 */
public class AppListFragment extends BaseFragment<FragmentAppListBinding> {
    /**
     * These values come from the first successful refresh and are reused by every later load-more,
     * so load-more depends on a refresh having filled them first.
     */
    private String category, forumId, uid, page, replyCount, time, key, uploader;
    HashMap<String, Object> map = new HashMap<>();
    /**
     * Rebuilt on each refresh as the pinned entries followed by any folder entries.
     */
    public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds only the folder entries from the latest refresh and is cleared before each request.
     */
    private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    /**
     * Added to the front of listmap on every refresh, so pinned entries always come first.
     */
    private ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    HashMap<String, Object> map1 = new HashMap<>();
    ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    /**
     * The address that both request methods fetch, and also the string the POST URL segment is cut
     * from.
     */
    public String str;
    public int position;

    /**
     * Hiding the error layout first means a new failure can show it again cleanly. autoRefresh
     * then fires the refresh listener, just as a pull gesture would.
     */
    private static void retryRefresh(FragmentAppListBinding binding, View v) {
        binding.layout.setVisibility(View.GONE);
        binding.srl.autoRefresh();
    }


    @Override
    public void onInitView(Bundle bundle, FragmentAppListBinding binding, FragmentActivity context) {
        // A very large cache keeps views that have scrolled off screen bound instead of recycling
        // them.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(new RefreshListener(this, binding));
        binding.srl.setOnLoadMoreListener(new FragmentCallbacks(this, binding));
        // Starts the first load as soon as the view is set up, without waiting for a pull.
        binding.srl.autoRefresh();
        binding.sx.setOnClickListener(new ActivityClickListener2(3, binding));
    }

    /**
     * Left empty because loading is started in onInitView.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * The lists are cleared before the request, so a failed request leaves only the pinned entries
     * in listmap.
     */
    private void refreshData(FragmentAppListBinding binding, RefreshLayout refreshLayout) {
        listmap.clear();
        list.clear();
        folder.clear();
        listmap.addAll(app_top);
        try {
            RequestBuilder connect = new RequestBuilder();
            connect.url = str;
            // Sends the device's default WebView user-agent string as the header value.
            connect.addHeader(stringDecrypt("", 95), WebSettings.getDefaultUserAgent(requireContext()));
            connect.build().enqueue(new AppListPageCallback(AppListFragment.this, binding) {
                @Override
                public void onFailure() {
                    // finishRefresh(false) ends the spinner in a failed state. Showing the error
                    // layout and hiding the list lets retryRefresh undo this later.
                    binding.srl.finishRefresh(false);
                    binding.layout.setVisibility(View.VISIBLE);
                    binding.rv.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(int code, Object body) {
                    String response = (String) body;
                    try {
                        // requireContext throws if the fragment has been detached; the outer catch
                        // then turns that into onFailure instead of writing fields after the
                        // screen is gone.
                        requireContext();
                        // Most later fields are looked up only inside this section, not in the
                        // whole response.
                        String infoSection = StringUtils.extract(response, decode(""), decode(""));

                        requireContext();
                        category = StringUtils.extract(infoSection, decode(""), decode(""));

                        requireContext();
                        forumId = StringUtils.extract(infoSection, decode(""), decode(""));

                        requireContext();
                        uid = StringUtils.extract(infoSection, decode(""), decode(""));

                        requireContext();
                        requireContext();
                        // Two-step lookup: a marker is read from the section, then the marker plus
                        // a suffix finds the value in the full response. Time and key are found
                        // the same way.
                        String pageBlock = StringUtils.extract(infoSection, decode(""), decode(""));
                        page = StringUtils.extract(response, pageBlock + decode(""), decode(""));

                        requireContext();
                        replyCount = StringUtils.extract(infoSection, decode(""), decode(""));

                        requireContext();
                        requireContext();
                        String timeBlock = StringUtils.extract(infoSection, decode(""), decode(""));
                        String timeSection = timeBlock + decode("");
                        time = StringUtils.extract(response, timeSection, decode(""));

                        requireContext();
                        requireContext();
                        String keyBlock = StringUtils.extract(infoSection, decode(""), decode(""));
                        String keySection = keyBlock + decode("");
                        key = StringUtils.extract(response, keySection, decode(""));

                        requireContext();
                        uploader = StringUtils.extract(infoSection, decode(""), decode(""));

                        // Kept in its own try so a malformed folder block is only logged and the
                        // POST below still runs.
                        try {
                            if (response.contains(decode(""))) {
                                String folderText = StringUtils.extract(response, decode(""), "");
                                String[] folderItems = folderText.split(decode(""));

                                // The loop runs only when split returns at least one piece.
                                if (folderItems.length != 0) {
                                    for (String element : folderItems) {
                                        // A new local map for each item, hiding the field of the
                                        // same name, so no two entries share a map.
                                        HashMap<String, Object> map = new HashMap<>();

                                        map.put(decode(""), StringUtils.extract(element, decode(""), decode("")));

                                        map.put(decode(""), StringUtils.extract(element, decode(""), decode("")));

                                        map.put(decode(""), StringUtils.extract(element, decode(""), decode("")));

                                        // The fourth key gets the same fixed value on every folder
                                        // entry.
                                        map.put(decode(""), decode(""));

                                        folder.add(map);
                                    }
                                    // Folder entries are added after the pinned entries already in
                                    // listmap.
                                    listmap.addAll(folder);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        PostBuilder params = new PostBuilder();
                        // The POST address is a fixed prefix, then a segment taken from str, then
                        // a fixed suffix.
                        String pageUrl = decode("") + StringUtils.extract(str, decode(""), decode("")) + decode("");
                        params.url = pageUrl;
                        params.addHeader(decode(""), WebSettings.getDefaultUserAgent(AppListFragment.this.context));
                        params.addParam(decode(""), category);
                        params.addParam(decode(""), forumId);
                        params.addParam(decode(""), uid);
                        params.addParam(decode(""), page);
                        params.addParam(decode(""), replyCount);
                        params.addParam(decode(""), time);
                        params.addParam(decode(""), key);
                        params.addParam(decode(""), uploader);
                        // The POST response goes to AppListLoadCallback, which receives this
                        // callback.
                        params.build().enqueue(new AppListLoadCallback(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parsing or request-building error produces the same error screen as
                        // a network failure.
                        onFailure();
                    }
                }

                // Decodes a hex string obfuscated with a rolling XOR.
                public static String decode(String encoded) {
                    try {
                        int length = encoded.length() / 2;
                        char[] charArray = encoded.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int i = 0; i < length; i++) {
                            int index = i * 2;
                            int high = "".indexOf(charArray[index]) << 4;
                            bytes[i] = (byte) ("".indexOf(charArray[index + 1]) | high);
                        }
                        byte mask = (byte) 57;
                        byte previousByte = (byte) (bytes[0] ^ 0x7b);
                        bytes[0] = previousByte;
                        for (int i = 1; i < length; i++) {
                            previousByte = (byte) (previousByte ^ bytes[i] ^ mask);
                            bytes[i] = previousByte;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises page before the request, so the POST asks for the next page. For example, "3" becomes
     * "4", and onFailure sets it back to "3". If page is null because no refresh has succeeded, or
     * is not numeric, parseInt throws and load-more ends as failed.
     */
    private void loadNextPage(FragmentAppListBinding binding, RefreshLayout refreshLayout) {
        try {
            int pageNum = Integer.parseInt(page);
            page = String.valueOf(pageNum + 1);
            RequestBuilder connect = new RequestBuilder();
            connect.url = str;
            connect.addHeader(stringDecrypt("", 95), WebSettings.getDefaultUserAgent(requireContext()));
            connect.build().enqueue(new AppListPageCallback(AppListFragment.this, binding) {
                @SuppressLint("NewApi")
                @Override
                public void onSuccess(int code, Object body) {
                    String response = (String) body;
                    try {
                        // A detached fragment throws here, which reaches onFailure and resets
                        // page.
                        requireContext();
                        StringUtils.extract(response, decode(""), decode(""));
                        PostBuilder params = new PostBuilder();
                        // Builds the same POST address as refreshData, from the prefix, the
                        // segment cut from str and the suffix.
                        StringBuilder baseUrl = new StringBuilder(decode(""));
                        baseUrl.append(StringUtils.extract(str, decode(""), decode(""))).append(decode(""));
                        params.url = baseUrl.toString();
                        params.addHeader(decode(""), WebSettings.getDefaultUserAgent(AppListFragment.this.context));
                        String categoryKey = decode("");
                        params.addParam(categoryKey, category);
                        String forumIdKey = decode("");
                        params.addParam(forumIdKey, forumId);
                        String uidKey = decode("");
                        params.addParam(uidKey, uid);
                        String pageKey = decode("");
                        // Sends the page number already raised above. The other fields are the
                        // ones saved by the last refresh.
                        params.addParam(pageKey, page);
                        String replyCountKey = decode("");
                        params.addParam(replyCountKey, replyCount);
                        String timeKey = decode("");
                        params.addParam(timeKey, time);
                        String keyKey = decode("");
                        params.addParam(keyKey, key);
                        String uploaderKey = decode("");
                        params.addParam(uploaderKey, uploader);
                        // Load-more results go to a separate callback from the refresh results.
                        params.build().enqueue(new AppListLoadMoreCallback(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure();
                    }
                }

                // Decodes a hex string obfuscated with a rolling XOR.
                public static String decode(String encoded) {
                    try {
                        int length = encoded.length() / 2;
                        char[] charArray = encoded.toCharArray();
                        byte[] bytes = new byte[length];
                        for (int i = 0; i < length; i++) {
                            int index = i * 2;
                            int high = "".indexOf(charArray[index]) << 4;
                            bytes[i] = (byte) ("".indexOf(charArray[index + 1]) | high);
                        }
                        byte mask = (byte) 100;
                        byte previousByte = (byte) (bytes[0] ^ 0x2d);
                        bytes[0] = previousByte;
                        for (int i = 1; i < length; i++) {
                            previousByte = (byte) (previousByte ^ bytes[i] ^ mask);
                            bytes[i] = previousByte;
                        }
                        return new String(bytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }

                @Override
                public void onFailure() {
                    binding.srl.finishLoadMore(false);
                    // pageNum is the value read before the increment, so a failed load-more can be
                    // retried for the same page.
                    page = String.valueOf(pageNum);
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
            binding.srl.finishLoadMore(false);
        }
    }

    /**
     * No-argument constructor; an instance made through it has a null str and no pinned entries.
     */
    public AppListFragment() {
    }

    /**
     * Keeps the given list as the pinned entries rather than building a new one.
     */
    public AppListFragment(String str, int position, ArrayList<HashMap<String, Object>> array) {
        this.str = str;
        this.position = position;
        app_top = array;
    }

    public static void onRefreshClick(FragmentAppListBinding binding, View v) {
        retryRefresh(binding, v);
    }

    /**
     * Static entry points that take the instance, so outside callers can reach the private
     * loaders.
     */
    public static void refresh(AppListFragment instance, FragmentAppListBinding binding, SmartRefreshLayout refreshLayout) {
        instance.refreshData(binding, refreshLayout);
    }

    public static void loadMore(AppListFragment instance, FragmentAppListBinding binding, RefreshLayout refreshLayout) {
        instance.loadNextPage(binding, refreshLayout);
    }

    // Decodes a hex string obfuscated with a rolling XOR keyed by the given number.
    public static String stringDecrypt(String str, int number) {
    try {
        int length = str.length() / 2;
        char[] charArray = str.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int index = i * 2;
            byte b = (byte) ("".indexOf(charArray[index]) << 4);
            bytes[i] = (byte) ("".indexOf(charArray[index + 1]) | b);
        }
        byte prevKey = (byte) (number ^ 112);
        byte firstByte = (byte) (bytes[0] ^ 80);
        bytes[0] = firstByte;
        byte previousByte = firstByte;
        for (int i = 1; i < length; i++) {
            byte currentByte = bytes[i];
            byte key = (byte) (previousByte ^ currentByte);
            byte newByte = (byte) (key ^ prevKey);
            bytes[i] = newByte;
            previousByte = newByte;
        }
        return new String(bytes, "");
    } catch (Exception e) {
        e.printStackTrace();
        return "";
    }
}
}
