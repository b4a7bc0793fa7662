/*
 * Binds each map-backed row of a short-video list into an ItemShortVideoBinding, filling in a
 * name, a formatted size and a thumbnail. Which thumbnail path runs depends on which substring one
 * of the row's map values contains. Every map key and literal text used here comes from
 * stringDecrypt with seed 3. Image rows load through Glide and hide the play card. Video rows show
 * the play card, fetch a Bitmap through AppUtils on a pool thread and post it back with
 * runOnUiThread, so the adapter's context must be an Activity.
 */
package com.app.lsj.adapter;

import apputils.StringUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.ItemShortVideoBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import util.AppUtils;

public class ShortVideoAdapter extends BaseAdapter<HashMap<String, Object>> {

    // Hex-decodes the input and undoes a chained XOR keyed by the seed.
    public static String stringDecrypt(String input, int seed) {
        try {
            // Each output byte is built from two input characters, the first giving the high four
            // bits and the second the low four, so an odd trailing character is ignored.
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] data = new byte[len];

            for (int i = 0; i < len; i++) {
                data[i] = (byte)
                        (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }

            // With seed 3 the mask is 3 ^ 110 = 109; each byte after the first is XORed with the
            // already-decoded previous byte and this mask, so decoding has to run left to right.
            byte mask = (byte) (seed ^ 110);
            data[0] = (byte) (data[0] ^ 19);

            for (int i = 1; i < len; i++) {
                data[i] = (byte) (data[i] ^ data[i - 1] ^ mask);
            }

            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public ShortVideoAdapter(ArrayList<HashMap<String,Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String,Object> data) {
        // Returning the position gives every row its own view type value.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemShortVideoBinding.class;
    }

    @Override
    @SuppressLint("")
    public void onBindView(ViewBinding baseBinding, HashMap<String,Object> itemData, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemShortVideoBinding binding = (ItemShortVideoBinding) baseBinding;
        binding.name.setText(String.valueOf(itemData.get(stringDecrypt("", 3))));
        // A map value has one substring replaced, is parsed as a double and is rounded to a long
        // for StringUtils.formatSize; a value that does not parse, including "null" for a missing
        // key, throws NumberFormatException out of this bind.
        binding.size.setText(StringUtils.formatSize(Math.round(Double.parseDouble((String.valueOf(itemData.get(stringDecrypt("", 3)))).replace(stringDecrypt("", 3), stringDecrypt("", 3))))));
        if (String.valueOf(itemData.get(stringDecrypt("", 3))).contains(stringDecrypt("", 3))) {
            binding.content.setText(stringDecrypt("", 3));
            binding.playCard.setVisibility(View.INVISIBLE);
            Glide.with(context)
                    .load(String.valueOf(itemData.get(stringDecrypt("", 3))))
                    .centerCrop()
                    // Integer.MIN_VALUE keeps the original size
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(Priority.IMMEDIATE)
                    .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                    .into(binding.image);
        }
        // This check is independent of the one above, so a value matching both runs both branches,
        // and this later branch sets the final text and play card state.
        if (String.valueOf(itemData.get(stringDecrypt("", 3))).contains(stringDecrypt("", 3))) {
            binding.content.setText(stringDecrypt("", 3));
            binding.playCard.setVisibility(View.VISIBLE);
            Runnable loadInBackground = () -> {
                // Runs on a pool thread; setImageBitmap is posted to the UI thread because views
                // may only be touched there.
                Bitmap bitmap = AppUtils.loadBitmap(String.valueOf(itemData.get(stringDecrypt("", 3))));
                ((Activity) context).runOnUiThread(() -> binding.image.setImageBitmap(bitmap));
            };
            Executors.newCachedThreadPool().execute(loadInBackground);
        }
    }

}
