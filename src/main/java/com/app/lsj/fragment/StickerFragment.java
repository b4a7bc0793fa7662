/*
 * Shows a two-column staggered wall of stickers from a remote list that loads in pages. The static
 * refresh entry runs loadFirstPage, which sets the offset back to 0, fetches the first page,
 * parses it into listmap and sets a new adapter and layout manager on the list. Load-more raises
 * pageOffset by 100, fetches that page into listmap1, appends it to listmap and tells the existing
 * adapter which range was inserted. A failed load-more moves the offset back. lazyLoad starts the
 * first load by triggering the layout's auto-refresh.
 */
package com.app.lsj.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.lsj.adapter.StickerAdapter;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.base.BaseFragment;
import com.app.lsj.databinding.FragmentWallBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import apputils.RequestCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import http.RequestBuilder;
import app.listener.ItemClickCallback;
import app.listener.StickerRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class StickerFragment extends BaseFragment<FragmentWallBinding> {
    private HashMap<String,Object> map = new HashMap<>();
    /**
     * Holds every item loaded so far: each first-page load replaces it and each load-more appends
     * to it.
     */
    private ArrayList<HashMap<String,Object>> listmap = new ArrayList<>();
    /**
     * Holds the latest load-more page; its size gives the length of the range inserted into
     * listmap.
     */
    private ArrayList<HashMap<String,Object>> listmap1 = new ArrayList<>();
    /**
     * Forms the last part of every request URL; the no-argument constructor leaves it null, and
     * string concatenation then adds the text "null".
     */
    private String string;
    /**
     * Item offset of the last requested page, in steps of 100.
     */
    private int pageOffset = 0;

    public StickerFragment() {
    }

    public StickerFragment(String string) {
        this.string = string;
    }

 private void loadFirstPage(final FragmentWallBinding binding, RefreshLayout refreshLayout) {

     // Starting again from 0 means a later load-more asks for offset 100, not for whatever page
     // came after an earlier scroll.
     pageOffset = 0;


     final RequestBuilder builder = new RequestBuilder();
     builder.url = stringDecrypt("", 119)
                 + pageOffset + stringDecrypt("", 119) + string;

     builder.addParam(stringDecrypt("", 119), stringDecrypt("", 119));
     builder.build().enqueue(new RequestCallback(1) {

         @SuppressLint("SimpleDateFormat")
         @Override
         public final void onSuccess(int i, Object o) {
             String response = (String) o;
             try {
                 // A parse error or a NullPointerException anywhere in this block goes to
                 // onFailure, so the refresh indicator stops even when binding fails.
                 listmap = new Gson().fromJson(response, new StickerListToken().getType());

                 TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                 BaseAdapter adapter = new StickerAdapter(listmap);
                 adapter.setOnItemClickListener(new ItemClickCallback(2));

                 StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                 // GAP_HANDLING_NONE stops the manager from moving items between the two spans to
                 // close gaps.
                 manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                 // Old scroll listeners are cleared first, so repeated refreshes do not stack
                 // several StaggeredScrollListener instances on the same list.
                 binding.rv.clearOnScrollListeners();
                 binding.rv.addOnScrollListener(new StaggeredScrollListener(manager));
                 binding.rv.setLayoutManager(manager);
                 binding.rv.setItemAnimator(new DefaultItemAnimator());
                 binding.rv.setAdapter(adapter);
                 // The refresh is marked successful only after the new adapter is in place.
                 binding.srl.finishRefresh(true);
             } catch (JsonParseException | NullPointerException e) {
                 e.printStackTrace();
                 onFailure();
             }

         }

         @Override
         public final void onFailure() {
             binding.srl.finishRefresh(false);
         }

     });

 }

    // Decodes a string stored as character pairs and chained with XOR.
    public static String stringDecrypt(String s, int seed) {
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int pos = index * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // Seed 119 (0x77) XOR 0x6f gives the key 0x18 for every call in this class.
            byte key = (byte) (seed ^ 0x6f);
            byte value = (byte) (bytes[0] ^ 0x18);
            bytes[0] = value;
            for (int index = 1; index < length; index++) {
                // Each output byte depends on the previous output byte: raw bytes 0x20, 0x30 give
                // 0x20^0x18 = 0x38, then 0x38^0x30^0x18 = 0x10.
                value = (byte) (value ^ bytes[index] ^ key);
                bytes[index] = value;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Takes the fragment explicitly so outside listeners can start a first-page load;
     * loadFirstPage does not use the layout argument.
     */
    public static void refresh(StickerFragment fragment, FragmentWallBinding binding, SmartRefreshLayout layout) {
        fragment.loadFirstPage(binding, layout);
    }
    
      /**
       * autoRefresh fires the refresh listener set in onInitView, so calling lazyLoad loads the
       * first page with the refresh animation shown.
       */
      @Override
public void lazyLoad() {binding.srl.autoRefresh();
        }

    
      @Override
public void onInitView(Bundle _savedInstanceState, FragmentWallBinding binding, FragmentActivity _fragmentActivity_getContext) {

// The large cache keeps up to 9999 off-screen item views bound instead of recycling them.
binding.rv.setItemViewCacheSize(9999);

          binding.srl.setOnRefreshListener(new StickerRefreshListener(this, binding));
          // The offset moves before the request, so successive loads ask for 100, 200, 300 and so
          // on.
          binding.srl.setOnLoadMoreListener(refreshLayout -> {pageOffset += 100;
                    RequestBuilder builder = new RequestBuilder();
                    builder.url = stringDecrypt("", 119)
                            + pageOffset + stringDecrypt("", 119) + string;

                    builder.addParam(stringDecrypt("", 119), stringDecrypt("", 119));
                    builder.build().enqueue(new RequestCallback(1) {
                        @Override
                        public final void onSuccess(int i, Object o) {
                            String response = (String) o;
                            try {
                                listmap1 = new Gson().fromJson(response, new StickerMoreToken().getType());
                                TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
                                listmap.addAll(listmap1);
                                // With 100 items already loaded and 40 new ones, listmap grows to
                                // 140 and the insert range starts at 100 with a count of 40. If no
                                // adapter is set yet, requireNonNull throws and the catch sends
                                // control to onFailure.
                                Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
                                binding.srl.finishLoadMore(true);
                            } catch (JsonParseException | NullPointerException e) {
                                e.printStackTrace();
                                onFailure();
                            }


                        }

                        @Override
                        public final void onFailure() {
                            // Moving the offset back makes the next load-more request the same
                            // page again.
                            pageOffset -= 100;
                            binding.srl.finishLoadMore(false);
                        }

                    });
                }

        );

      }

}
