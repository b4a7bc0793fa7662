/*
 * Binds each HashMap row into the ItemMusicOneBinding layout. One row value goes straight into the
 * song view, and another is read as epoch milliseconds and formatted as a date into the singer
 * view. The keys and the date pattern come from stringDecrypt, and every position reports its own
 * view type.
 */
package com.app.lsj.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.ItemMusicOneBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HlxSqAppAdapter extends BaseAdapter<HashMap<String, Object>> {

    // Decodes hex pairs into bytes, then undoes a chained XOR keyed by the key argument
    public static String stringDecrypt(String input, int key) {
        try {
            char[] src = input.toCharArray();
            byte[] des = new byte[src.length / 2];
            // The loop stops at i + 1 < src.length, so an odd-length input drops its last
            // character; des has length src.length / 2 to match.
            for (int i = 0; i + 1 < src.length; i += 2) {
                des[i / 2] = (byte) (("".indexOf(src[i]) << 4) | "".indexOf(src[i + 1]));
            }
            byte dKey = 43;
            // The compound ^= narrows the result back to byte, so only the low eight bits of key
            // matter.
            dKey ^= key;
            des[0] ^= 57;
            for (int i = 1; i < des.length; i++) {
                des[i] = (byte) (des[i] ^ des[i - 1] ^ dKey);
            }
            return new String(des, 0, des.length, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public HlxSqAppAdapter(ArrayList<HashMap<String, Object>> _arr) {
        super(_arr);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicOneBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> items) {

        var _binding = (ItemMusicOneBinding) binding;
        _binding.song.setText(String.valueOf(item.get(stringDecrypt("", 113))));

        // The value is stringified, parsed as a double and rounded, so 1000.6 becomes 1001 ms; a
        // missing or non-numeric value throws NumberFormatException out of onBindView.
        long timeStamp = Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 113)))));
        Date date = new Date(timeStamp);
        // A new formatter is built on every bind and uses the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(stringDecrypt("", 113));
        String dateString = simpleDateFormat.format(date);
        _binding.singer.setText(dateString);
    }
}
