/*
 * Binds map-backed task rows into ItemTaskBinding, loading an image through Glide and setting a
 * name and content text. All three values are read from the row's map under keys that
 * stringDecrypt produces with seed 41.
 */
package com.app.lsj.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.ItemTaskBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class TaskAdapter extends BaseAdapter<HashMap<String, Object>> {

    // Hex-decodes the input and undoes a chained XOR keyed by the seed.
    public static String stringDecrypt(String input, int seed) {
        try {
            int n = input.length();
            // Two input characters become one byte, high four bits first, so the array is half the
            // input length rounded down.
            byte[] bytes = new byte[n / 2];
            char[] chars = input.toCharArray();

            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4)
                        | "".indexOf(chars[i * 2 + 1]));
            }

            // Seed 41 is 0x29, so the key is 0x29 ^ 0x43 = 0x6A; the first byte is XORed with 5
            // and each later byte with the previous decoded byte and the key.
            byte key = (byte) (seed ^ 0x43);
            byte value = (byte) (bytes[0] ^ 5);
            bytes[0] = value;

            for (int i = 1; i < bytes.length; i++) {
                value = (byte) (value ^ bytes[i] ^ key);
                bytes[i] = value;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            // Empty input fails on bytes[0] and is caught here, as is an unsupported charset,
            // giving an empty string.
            e.printStackTrace();
            return "";
        }
    }

    public TaskAdapter(ArrayList<HashMap<String,Object>> arrayList) {
        super(arrayList);
    }

    @Override
    public int getItemViewType(int position, HashMap<String,Object> arrayList) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemTaskBinding.class;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindView(ViewBinding baseBinding, HashMap<String,Object> itemData, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemTaskBinding binding = (ItemTaskBinding) baseBinding;
        // No override is set, so Glide sizes the request from the target ImageView, and centerCrop
        // fills it.
        Glide.with(context)
                .load(String.valueOf(itemData.get(stringDecrypt("", 41))))
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                .into(binding.image);
        // A missing key turns into the visible text "null" through String.valueOf.
        binding.name.setText(String.valueOf(itemData.get(stringDecrypt("", 41))));
        binding.content.setText(String.valueOf(itemData.get(stringDecrypt("", 41))));
    }
}
