/*
 * Shows a two-column staggered grid of entries taken from a web page. lazyLoad starts the
 * pull-to-refresh, whose listener calls doRefresh; that method loads a URL built from the
 * constructor string and the page number into a WallWebView. The web view hands the page HTML to
 * parseHtml, which splits it into per-entry maps, installs a fresh adapter and ends the refresh as
 * success or failure. onInitView must run before lazyLoad, since it creates the web view and
 * registers both callbacks.
 */
package com.app.lsj.fragment;

import apputils.StringUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.lsj.adapter.HcWallAdapter;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentWallBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import exception.ExtractException;
import web.WallWebView;

public class HcWallFragment extends BaseFragment<FragmentWallBinding> {

    /**
     * Created anew in each onInitView and destroyed in onDestroyView, so it lives only as long as
     * the fragment's view.
     */
    private WallWebView webView;

    /**
     * Refilled on every non-empty HTML callback and passed to each new HcWallAdapter.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<HashMap<String, Object>>();
    /**
     * Page number inserted into the URL; doRefresh resets it to 1 before each load.
     */
    private int page = 1;
    private String string;

    /**
     * With this constructor string stays null, and Java string concatenation in doRefresh then
     * inserts the text null into the URL.
     */
    public HcWallFragment() {
    }

    public HcWallFragment(String string) {
        this.string = string;
    }

    @Override
    public void lazyLoad() {
        // Starting the refresh fires the listener registered in onInitView, which performs the
        // actual load.
        binding.srl.autoRefresh();
    }

    //主要方法实现
    @Override
    public void onInitView(Bundle bundle, FragmentWallBinding viewBinding, FragmentActivity activity) {
        // The item view cache of 9999 keeps nearly every bound item view instead of rebinding on
        // scroll. Both listeners registered below depend on this web view existing.
        webView = new WallWebView(context);
        //增大条目视图缓存
        viewBinding.rv.setItemViewCacheSize(9999);
        //刷新监听
        viewBinding.srl.setOnRefreshListener(refreshLayout -> doRefresh((SmartRefreshLayout) refreshLayout));
        //解析监听
        webView.setHtmlCallback(html -> parseHtml(viewBinding, html));
    }

    /**
     * Same pairwise nibble decoding and chained XOR as FourFragment.stringDecrypt, but with '*'
     * and 8 as its constants: for offset 125 the key byte is 125 XOR 42 = 87. Failures print a
     * stack trace and yield an empty string.
     */
    public static String stringDecrypt(String encryptedText, int offset) {
        try {
            int length = encryptedText.length() / 2;
            char[] chars = encryptedText.toCharArray();
            byte[] bytes = new byte[length];

            // 按字符表每两个字符还原为一个字节
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(chars[i * 2]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[i * 2 + 1]) | high);
            }

            // 计算偏移量
            byte offsetByte = (byte) (offset ^ '*');

            // 反向解密
            byte current = (byte) (bytes[0] ^ 8);
            bytes[0] = current;
            for (int i = 1; i < length; i++) {
                current = (byte) (current ^ bytes[i] ^ offsetByte);
                bytes[i] = current;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //下拉刷新
    private void doRefresh(SmartRefreshLayout refresh) {
        // Reset before building the URL, so every refresh requests the first page.
        page = 1;
        webView.loadUrl(stringDecrypt("",125) + string + stringDecrypt("",125) + page + stringDecrypt("",125));
    }

    //解析网页内容
    private boolean parseHtml(FragmentWallBinding binding, String str) {
        // A null or empty page ends the refresh as failed and leaves the current list and adapter
        // untouched.
        if (TextUtils.isEmpty(str)) {
            binding.srl.finishRefresh(false);
        } else {
            try {
                // Cleared first so entries from the previous load are dropped; if extraction fails
                // part-way, listmap holds only the entries added before the exception.
                listmap.clear();
                //提取并分割信息
                String[] vals = StringUtils.extract(str, stringDecrypt("",125), "").split(stringDecrypt("",125));
                if (vals.length != 0) {
                    for (String val : vals) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(stringDecrypt("",125), StringUtils.extract(val, stringDecrypt("",125), stringDecrypt("",125)));
                        map.put(stringDecrypt("",125), StringUtils.extract(val, stringDecrypt("",125), stringDecrypt("",125)));
                        map.put(stringDecrypt("",125), StringUtils.extract(val, stringDecrypt("",125), stringDecrypt("",125)));
                        listmap.add(map);
                    }
                }
                //切换过渡效果
                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                //设置适配器
                BaseAdapter adapter = new HcWallAdapter(listmap);
                adapter.setOnItemClickListener((v, position, map) -> handleItemClick(v, (HashMap) map, position));
                //瀑布流布局管理
                StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
                // With GAP_HANDLING_NONE, items stay in their columns instead of being shifted to
                // fill gaps.
                manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                binding.rv.setLayoutManager(manager);
                binding.rv.setItemAnimator(new DefaultItemAnimator());
                binding.rv.setAdapter(adapter);
                binding.srl.finishRefresh(true);
            } catch (ExtractException | NullPointerException e) {
                e.printStackTrace();
                // The adapter still shows the list that was cleared above.
                if (binding.rv.getAdapter() != null) {
                    binding.rv.getAdapter().notifyDataSetChanged();
                }
                binding.srl.finishRefresh(false);
            }
        }
        // Returns true on every path, including empty input and parse failures.
        return true;
    }

    @Override
    public void onDestroyView() {
        // Destroys the web view before the base class tears down the view; a later onInitView
        // creates a new one.
        webView.destroy();
        super.onDestroyView();
    }

    //item点击，不做处理
    private static void handleItemClick(View v, HashMap map, int position) {
    }
}
