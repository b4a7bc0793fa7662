/*
 * Shows each sniffed audio entry as a row. The name is guessed from a URL-like value with
 * URLUtil.guessFileName, and the size text comes from a numeric string that is rounded and passed
 * to StringUtils.formatSize. Keys and replace arguments come from stringDecrypt with seed 27.
 */
package com.app.lsj.adapter;

import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.viewbinding.ViewBinding;

import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.ItemAudioSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;

import apputils.StringUtils;

public class AudioSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

    public AudioSniffAdapter(ArrayList<HashMap<String, Object>> arrM) {
        super(arrM);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemAudioSniffBinding.class;
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Returning the position makes each row its own view type, so a view for one position is
        // never bound to another position.
        return position;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> listmap) {
        final ItemAudioSniffBinding binding = (ItemAudioSniffBinding) viewBinding;

        // With no content-disposition and no MIME type, guessFileName derives the name from the
        // URL text alone; a missing key gives the text "null".
        binding.name.setText(URLUtil.guessFileName(String.valueOf(item.get(stringDecrypt("", 27))), null, null));
        // The value, after one substring replacement, must parse as a double or
        // NumberFormatException escapes this bind. For example "2048.6" rounds to the long 2049
        // before formatting.
        binding.content.setText(StringUtils.formatSize(Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 27))).replace(stringDecrypt("", 27), stringDecrypt("", 27))))));
    }
    // Hex-decodes the input, then undoes the chained XOR keyed by the seed.
    public static String stringDecrypt(String encrypted, int seed) {
        // With seed 27 the key is 27 ^ 82 = 73.
        final byte key = ((byte) (seed^82));
        try {
            int len = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[len];	  
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));	
            }		
            // Only the first byte gets the fixed XOR of 93. Later bytes chain on the decoded
            // previous byte, and an empty input throws here and returns "".
            bytes[0] ^= 93;
            for (int i = 1; i < len; i++) {
                bytes[i] ^= bytes[i - 1] ^ key;
            }		
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
