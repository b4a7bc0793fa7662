/*
 * Handles the response for a folder page. The JSON string is parsed by Gson into a map, one entry
 * of that map is reparsed as a list of maps and appended to the activity's listmap, and a fresh
 * AppListAdapter over listmap, with a LanzouFolderItemClickListener, is set on the rv view. The
 * srl refresh indicator is finished as successful on a response and as failed in onFailure.
 */
package com.app.lsj;

import com.app.lsj.adapter.AppListAdapter;
import com.app.lsj.base.BaseAdapter;

import apputils.RequestCallback;
import itemclick.LanzouFolderItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class LanzouFolderCallback extends RequestCallback {
    public final LanzouFolderPageCallback outer;

    public LanzouFolderCallback(LanzouFolderPageCallback outer) {
        super(1);
        this.outer = outer;
    }
    
    @Override
    public final void onSuccess(int code, Object result) {
        String key = (String) result;
        LanzouFolderActivity activity = outer.activity;
        try{
            // The refresh is reported as successful before parsing, so it ends as a success even
            // when the parse below throws.
            activity.binding.srl.finishRefresh(true);

            activity.map = new Gson().fromJson(key, new MapTokenD().getType());
            // The extracted value is written back to JSON and parsed again with the list token,
            // which turns Gson's generic nested objects into an ArrayList of HashMaps; a missing
            // key gives null, and addAll(null) then throws NullPointerException.
            activity.list = new Gson().fromJson(new Gson().toJson(activity.map.get(decryptString(""))), new MapListTokenC().getType());
            // addAll appends, so each successful response adds its entries after those already in
            // listmap rather than replacing them.
            activity.listmap.addAll(activity.list);
        }catch(JsonSyntaxException | NullPointerException e){
            e.printStackTrace();
        }
        // A new adapter is built on every response, over whatever listmap holds, including entries
        // from earlier pages.
        BaseAdapter adapter = new AppListAdapter(activity.listmap);
        adapter.setOnItemClickListener(new LanzouFolderItemClickListener(this));
        activity.binding.rv.setAdapter(adapter);

    }
    
    // Hex-decodes the input, then undoes the chained XOR.
    public static String decryptString(String encrypted) {
        final byte key = ((byte) 90);
        try {	
            int len = encrypted.length() / 2;
            char[] charArray = encrypted.toCharArray();
            byte[] bytesArray = new byte[len];
            for (int i = 0; i < len; i++) {
                bytesArray[i] = (byte) ("".indexOf(charArray[i * 2]) << 4 | "".indexOf(charArray[i * 2 + 1]));
            }			
            bytesArray[0] ^= 20; 
            for (int i = 1; i < len; i++) {
                bytesArray[i] ^= bytesArray[i - 1] ^ key;
            }		
            return new String(bytesArray, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    @Override
    public final void onFailure() {
        // Only the refresh indicator is stopped on failure; the list and adapter are left as they
        // were.
        outer.activity.binding.srl.finishRefresh(false);
    }
}
