/*
 * Binds map-backed rows into ItemImageVxatBinding, loading an image through Glide and showing name
 * and content text parsed as HTML. All values are read from the row's map under keys produced by
 * stringDecrypt with seed 75.
 */
package com.app.lsj.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.viewbinding.ViewBinding;

import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.ItemImageVxatBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class VxatAppAdapter extends BaseAdapter<HashMap<String, Object>> {

    // Hex-decodes the input and undoes a chained XOR keyed by the seed.
    public static String stringDecrypt(String input, int seed) {
        try {
            int length = input.length();
            // One byte per two input characters, high four bits from the first; the length is
            // halved and rounded down.
            byte[] bytes = new byte[length / 2];
            char[] chars = input.toCharArray();

            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte)
                        (("".indexOf(chars[i * 2]) << 4)
                                | "".indexOf(chars[i * 2 + 1]));
            }

            // Seed 75 is 0x4B, so the key is 0x4B ^ 0x56 = 0x1D; the first byte is XORed with 0x2B
            // and each later byte with the previous decoded byte and the key.
            byte key = (byte) (seed ^ 0x56);
            byte prev = (byte) (bytes[0] ^ 0x2b);
            bytes[0] = prev;

            for (int i = 1; i < bytes.length; i++) {
                prev = (byte) (prev ^ bytes[i] ^ key);
                bytes[i] = prev;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            // Empty input fails on bytes[0] and lands here, as does an unknown charset name,
            // returning an empty string.
            e.printStackTrace();
            return "";
        }
    }

    public VxatAppAdapter(ArrayList<HashMap<String,Object>> arrayList) {
        super(arrayList);
    }

    @Override
    public int getItemViewType(int position, HashMap<String,Object> arrayList) {
        // Each position reports its own view type value.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageVxatBinding.class;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindView(ViewBinding baseBinding, HashMap<String,Object> itemData, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemImageVxatBinding binding = (ItemImageVxatBinding) baseBinding;
        // Loads centre-cropped at IMMEDIATE priority with a 300 ms cross-fade into the row's image
        // view.
        Glide.with(context)
                .load(String.valueOf(itemData.get(stringDecrypt("", 75))))
                .centerCrop()
                // Integer.MIN_VALUE keeps the original size
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.image);
        // HtmlCompat compact mode turns markup into a styled Spanned, so tags in the value show as
        // formatting rather than literal text, and a missing key shows "null".
        binding.name.setText(HtmlCompat.fromHtml(String.valueOf(itemData.get(stringDecrypt("", 75))),HtmlCompat.FROM_HTML_MODE_COMPACT));
        binding.content.setText(HtmlCompat.fromHtml(String.valueOf(itemData.get(stringDecrypt("", 75))),HtmlCompat.FROM_HTML_MODE_COMPACT));
    }
}
