/*
 * Binds sniffed-video rows into ItemVideoSniffBinding, setting name, content and a formatted size
 * text. Each bind also starts a thumbnail load on a fresh cached thread pool. That load reads a
 * Bitmap through AppUtils off the UI thread, then hands it to applyBitmap through runOnUiThread,
 * so the context must be an Activity. Map keys and literal texts come from stringDecrypt with seed
 * 48.
 */
package com.app.lsj.adapter;

import apputils.StringUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.ItemVideoSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import util.AppUtils;

public class VideoSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    // Hex-decodes the input and undoes a chained XOR keyed by the seed.
    public static String stringDecrypt(String input, int seed) {
        try {
            int length = input.length();
            // Each pair of input characters forms one byte, high four bits first; an odd trailing
            // character is ignored.
            byte[] bytes = new byte[length / 2];
            char[] chars = input.toCharArray();

            String hexSet = "";

            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ((hexSet.indexOf(chars[i * 2]) << 4) | hexSet.indexOf(chars[i * 2 + 1]));
            }

            // Seed 48 is 0x30, so the key is 0x30 ^ 95 = 111; the first byte is XORed with 2 and
            // each later byte with the previous decoded byte and the key.
            byte key = (byte) (seed ^ 95);
            byte prev = (byte) (bytes[0] ^ 2);
            bytes[0] = prev;

            for (int i = 1; i < bytes.length; i++) {
                prev = (byte) (prev ^ bytes[i] ^ key);
                bytes[i] = prev;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            // Empty input, where bytes[0] is out of range, or an unsupported charset name returns
            // an empty string here.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Touches a view, so it has to run on the UI thread; loadAndShowBitmap gets it there with
     * runOnUiThread.
     */
    public static void applyBitmap(ItemVideoSniffBinding binding, Bitmap bitmap) {
        binding.image.setImageBitmap(bitmap);
    }
    
    public VideoSniffAdapter(ArrayList<HashMap<String,Object>> arrayList) {
        super(arrayList);
    }

    /**
     * Loads on whatever thread calls it and only posts the view update, and the cast throws
     * ClassCastException if the context is not an Activity.
     */
    private void loadAndShowBitmap(HashMap<String, Object> data, ItemVideoSniffBinding binding) {
        Bitmap bitmap = AppUtils.loadBitmap(String.valueOf(data.get(stringDecrypt("", 48))));
        ((Activity) context).runOnUiThread(() -> applyBitmap(binding, bitmap));
    }

    @Override
    public int getItemViewType(int position, HashMap<String,Object> arrayList) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemVideoSniffBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding baseBinding, HashMap<String,Object> itemData, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemVideoSniffBinding binding = (ItemVideoSniffBinding) baseBinding;
        // The load is started before the texts are set, so the texts are filled in synchronously
        // while the bitmap is still loading.
        Runnable sniffWebTask = () -> loadAndShowBitmap(itemData, binding);
        Executors.newCachedThreadPool().execute(sniffWebTask);
        binding.name.setText(String.valueOf(itemData.get(stringDecrypt("", 48))));
        binding.content.setText(stringDecrypt("", 48));
        // The size text replaces a substring in a map value, parses and rounds it, and formats it;
        // a non-numeric value or "null" throws NumberFormatException from the bind.
        binding.size.setText((StringUtils.formatSize(Math.round(Double.parseDouble((String.valueOf(itemData.get(stringDecrypt("", 48)))).replace(stringDecrypt("", 48), stringDecrypt("", 48)))))));
    }

    /**
     * Runs loadAndShowBitmap for the given adapter on the caller's own thread, without the pool
     * used by onBindView.
     */
    public static void loadThumbnail(VideoSniffAdapter adapter, HashMap<String, Object> data, ItemVideoSniffBinding binding) {
        adapter.loadAndShowBitmap(data, binding);
    }
}
