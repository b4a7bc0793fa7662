/*
 * Binds map-backed rows of a switchable list into ItemSwitchListBinding cards, setting a name and
 * content text from the row's map. On every bind it re-reads the card background and text colors
 * from the current theme through ThemeUtils. setSelection records a chosen index and asks for a
 * full rebind. Map keys come from stringDecrypt with seed 73.
 */
package com.app.lsj.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.lsj.R;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.ItemSwitchListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import theme.ThemeUtils;

public class SwitchListAdapter extends BaseAdapter<HashMap<String, Object>> {

    // Hex-decodes the input and undoes a chained XOR keyed by the seed.
    public static String stringDecrypt(String input, int seed) {
        try {
            int halfLength = input.length() / 2;
            // One byte per two input characters, high four bits from the first character; a
            // trailing odd character is dropped.
            byte[] bytes = new byte[halfLength];
            char[] chars = input.toCharArray();

            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            }

            // Seed 73 is 0x49, so the key is 0x49 ^ 0x78 = 0x31; the first byte is XORed with 0x42
            // and each later byte with the previous decoded byte and the key.
            byte key = (byte) (seed ^ 0x78);
            byte value = (byte) (bytes[0] ^ 0x42);
            bytes[0] = value;

            for (int i = 1; i < bytes.length; i++) {
                value = (byte) (value ^ bytes[i] ^ key);
                bytes[i] = value;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            // Empty input or an unknown charset name ends here and yields an empty string.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Holds the last index passed to setSelection, starting at 0.
     */
    private int selected = 0;

    public SwitchListAdapter(ArrayList<HashMap<String,Object>> arrayList) {
        super(arrayList);
    }

    @Override
    public int getItemViewType(int position, HashMap<String,Object> arrayList) {
        return position;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int loc){
        selected = loc;
        // Rebinds every row, not just the old and new selection.
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindView(ViewBinding baseBinding, HashMap<String,Object> itemData, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemSwitchListBinding binding = (ItemSwitchListBinding) baseBinding;
        // String.valueOf on a missing key shows the literal text "null" rather than throwing.
        binding.name.setText(String.valueOf(itemData.get(stringDecrypt("", 73))));
        binding.content.setText(String.valueOf(itemData.get(stringDecrypt("", 73))));
        // The numeric resource id and the color resource are passed to ThemeUtils together, so
        // colors follow the active theme each time a row is bound.
        binding.getRoot().setCardBackgroundColor(ThemeUtils.getColorFromAttr(context, 2130903334, R.color.card));
        binding.name.setTextColor(ThemeUtils.getColorFromAttr(context, 2130903312, R.color.cardText));
        binding.content.setTextColor(ThemeUtils.getColorFromAttr(context, 2130903312, R.color.cardText));
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemSwitchListBinding.class;
    }
}
