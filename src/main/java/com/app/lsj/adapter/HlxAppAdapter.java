/*
 * Turns each HashMap row of the list into an image-and-text item. onBindView reads values from the
 * row under keys returned by stringDecrypt, loads one into the image view with Glide and writes
 * the rest into the name and content views. BaseAdapter receives the list and supplies context.
 */
package com.app.lsj.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.ItemImageVxatBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class HlxAppAdapter extends BaseAdapter<HashMap<String, Object>> {

    // Decodes hex pairs into bytes, then undoes a chained XOR keyed by the key argument
    public static String stringDecrypt(String input, int key) {
        try {
            char[] src = input.toCharArray();
            byte[] des = new byte[src.length / 2];
            for (int i = 0; i + 1 < src.length; i += 2) {
                // Each pair of characters becomes one byte: the first character's index in the
                // lookup string gives the high four bits, and the second gives the low four.
                des[i / 2] = (byte) (("".indexOf(src[i]) << 4) | "".indexOf(src[i + 1]));
            }
            byte dKey = 44;
            dKey ^= key;
            des[0] ^= 96;
            for (int i = 1; i < des.length; i++) {
                // des[i - 1] is already decoded at this point, so each byte is unmasked with the
                // decoded byte before it plus dKey, not with the stored one.
                des[i] = (byte) (des[i] ^ des[i - 1] ^ dKey);
            }
            return new String(des, 0, des.length, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public HlxAppAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageVxatBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> items) {

        var _binding = (ItemImageVxatBinding) binding;
        RequestBuilder<Drawable> request = Glide.with(context).load(String.valueOf(item.get(stringDecrypt("", 101)))).centerCrop();
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image is decoded at source
        // size rather than at the view's size.
        request.override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(_binding.image);
        _binding.name.setText(String.valueOf(item.get(stringDecrypt("", 101))));
        // Concatenation renders a missing map value as "null" instead of throwing.
        _binding.content.setText(item.get(stringDecrypt("", 101)) + stringDecrypt("", 101) + item.get(stringDecrypt("", 101)) + stringDecrypt("", 101));
    }
}
