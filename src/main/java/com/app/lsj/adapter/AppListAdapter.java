/*
 * Binds each string-keyed map in the list to an app-list row. It sets the name, size and content
 * texts, loads an image with Glide either straight from a map value or from a prefix joined with a
 * value, shows or hides materialbutton1, and shows the st label in one of two colours or hides it.
 * Every key and comparison literal comes from stringDecrypt with seed 31. All rows use one view
 * type and the ItemAppListBinding layout.
 */
package com.app.lsj.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.app.lsj.R;
import com.app.lsj.base.BaseAdapter;
import com.app.lsj.databinding.ItemAppListBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AppListAdapter extends BaseAdapter<HashMap<String, Object>> {

    public AppListAdapter(ArrayList<HashMap<String, Object>> arrM) {
        super(arrM);
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        // The base adapter gets the binding class, not an inflated view, for every view type.
        return ItemAppListBinding.class;
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // A constant 0 puts every row in the same view type.
        return 0;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> listmap) {
        ItemAppListBinding binding = (ItemAppListBinding) viewBinding;

        // String.valueOf turns a missing key into the text "null" instead of throwing; replace
        // then removes a decoded substring from the shown name.
        binding.name.setText(String.valueOf(item.get(stringDecrypt("", 31))).replace(stringDecrypt("", 31), ""));
        // This value is cast, not converted, so the key must hold a CharSequence or be absent; a
        // number parsed by Gson would throw ClassCastException.
        binding.size.setText((CharSequence) item.get(stringDecrypt("", 31)));
        // When the value differs from the literal, content is filled and a second value decides
        // the image: a value that contains the marker is loaded as-is with the button hidden, and
        // any other value gets a prefix with the button shown. An equal value gets the prefixed
        // load with the button shown.
        if (!String.valueOf(item.get(stringDecrypt("", 31))).equals(stringDecrypt("", 31))) {
            binding.content.setText(String.valueOf(item.get(stringDecrypt("", 31))));
            if (String.valueOf(item.get(stringDecrypt("", 31))).contains(stringDecrypt("", 31))) {
                // Integer.MIN_VALUE is Glide's original-size marker, so the image is decoded at
                // full size, cropped to fill, fetched at top priority and faded in over 300 ms.
                Glide.with(context)
                        .load(String.valueOf(item.get(stringDecrypt("", 31))))
                        .centerCrop()
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .priority(Priority.IMMEDIATE)
                        .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                        .into(binding.imageview1);
                binding.materialbutton1.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(stringDecrypt("", 31) + item.get(stringDecrypt("", 31)))
                        .centerCrop()
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .priority(Priority.IMMEDIATE)
                        .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                        .into(binding.imageview1);
                binding.materialbutton1.setVisibility(View.VISIBLE);
            }
        } else {
            Glide.with(context).load(stringDecrypt("", 31) + item.get(stringDecrypt("", 31)))
                    .centerCrop()
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(Priority.IMMEDIATE)
                    .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                    .into(binding.imageview1);
            binding.materialbutton1.setVisibility(View.VISIBLE);
        }
        // This second test runs after the image branch above; when it matches, its Glide load into
        // the same ImageView replaces the request started above and the hot label is shown.
        if (String.valueOf(item.get(stringDecrypt("", 31))).equals(stringDecrypt("", 31)) && !String.valueOf(item.get(stringDecrypt("", 31))).contains(stringDecrypt("", 31))) {
            Glide.with(context)
                    .load(String.valueOf(item.get(stringDecrypt("", 31))))
                    .centerCrop()
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(Priority.IMMEDIATE)
                    .transition(DrawableTransitionOptions.with(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
                    .into(binding.imageview1);

            binding.materialbutton1.setVisibility(View.VISIBLE);
            binding.st.setVisibility(View.VISIBLE);
            // The text field is written directly, so postInvalidate is needed to redraw the label
            // with it.
            binding.st.text = stringDecrypt("", 31);
            binding.st.postInvalidate();
            binding.st.setLabelColor(ContextCompat.getColor(context, R.color.labelHot));
        } else if (String.valueOf(item.get(stringDecrypt("", 31))).contains(stringDecrypt("", 31)) || String.valueOf(item.get(stringDecrypt("", 31))).contains(stringDecrypt("", 31))) {
            binding.st.setVisibility(View.VISIBLE);
            binding.st.text = stringDecrypt("", 31);

            binding.st.postInvalidate();
            binding.st.setLabelColor(ContextCompat.getColor(context, R.color.labelNew));
        }
        else {
            // Every branch sets the label's visibility, so a row never keeps the state from an
            // earlier bind.
            binding.st.setVisibility(View.GONE);
        }

    }

    // Hex-decodes the input, then undoes the chained XOR keyed by the seed.
    public static String stringDecrypt(String encrypted, int seed) {
        // With seed 31 the key is 31 ^ 38 = 57; each call site's seed changes the key.
        final byte key = ((byte) (seed^38));
        try {
            int len = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[len];	  
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));	
            }		
            // The first byte uses a fixed XOR of 13. Every later byte is XORed with the decoded
            // byte before it and the key, so decoding runs left to right, and input shorter than
            // two characters throws here and returns "".
            bytes[0] ^= 13;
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
