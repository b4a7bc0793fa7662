/*
 * Binds each map-backed row of a sticker grid into an ItemImageBinding by loading one image
 * through Glide. The image URL is a decoded prefix joined to a map value. The requested pixel size
 * comes from two more map values, and every key and the prefix are produced by stringDecrypt with
 * seed 100.
 */
package com.app.lsj.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.ItemImageBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class StickerAdapter extends BaseAdapter<HashMap<String, Object>> {

    // Hex-decodes the input and undoes a chained XOR keyed by the seed.
    public static String stringDecrypt(String input, int seed) {
        try {
            int n = input.length();
            // Two input characters make one byte, high four bits first, so the byte count is half
            // the input length rounded down.
            byte[] bytes = new byte[n / 2];
            char[] chars = input.toCharArray();

            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }

            // Seed 100 is 0x64, so the key is 0x64 ^ 0x20 = 0x44; the first byte is XORed with
            // 0x0E and each later byte with the previous decoded byte and the key.
            byte key = (byte) (seed ^ 0x20);
            byte next = (byte) (bytes[0] ^ 0xe);
            bytes[0] = next;

            for (int i = 1; i < bytes.length; i++) {
                next = (byte) (next ^ bytes[i] ^ key);
                bytes[i] = next;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            // Reached on empty input, where bytes[0] is out of range, or on an unknown charset
            // name; the empty string is returned instead.
            e.printStackTrace();
            return "";
        }
    }

    public StickerAdapter(ArrayList<HashMap<String,Object>> arrayList) {
        super(arrayList);
    }

    @Override
    public int getItemViewType(int position, HashMap<String,Object> arrayList) {
        // Every position reports a distinct view type.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
    }

    @Override
    public void onBindView(ViewBinding baseBinding, HashMap<String,Object> itemData, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemImageBinding binding = (ItemImageBinding) baseBinding;
        // String concatenation turns a missing map entry into the text "null" inside the URL
        // rather than throwing.
        Glide.with(context)
                .load(stringDecrypt("", 100) + itemData.get(stringDecrypt("", 100)))
                .centerCrop()
                .override(
                        (int) Math.round(Double.parseDouble(String.valueOf(itemData.get(stringDecrypt("", 100))))),
                        (int) Math.round(Double.parseDouble(String.valueOf(itemData.get(stringDecrypt("", 100))))))
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.image);
    }
}
