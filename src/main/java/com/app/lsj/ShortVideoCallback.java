/*
 * Receives a request's result for one URL, casts it to a string array and passes it with the URL
 * and a fixed 0 to a SniffResultTask run on the activity of the outer ShortVideoListCallback.
 * Failure is not handled. The static helper reverses a chained XOR over a two-characters-per-byte
 * string.
 */
package com.app.lsj;

import apputils.RequestCallback;
import app.listener.SniffResultTask;

public final class ShortVideoCallback extends RequestCallback {
    public final ShortVideoListCallback outer;
	public final String url;

    public ShortVideoCallback(ShortVideoListCallback outer, String url) {
        super(0);
        this.outer = outer;
		this.url = url;
    }

    @Override
    public final void onSuccess(int code, Object result) {
		// A result that is not a String[] throws ClassCastException here.
		String[] results = (String[]) result;
		// Routing through runOnUiThread keeps view work on the main thread no matter which thread
		// called onSuccess.
		outer.activity.runOnUiThread(new SniffResultTask(this, url, results, 0));

    }

    // Hex-decodes the input, then undoes the chained XOR.
    public static String decryptString(String encrypted) {
        final byte key = ((byte) 22);
        try {
            int len = encrypted.length() / 2;
            char[] charArray = encrypted.toCharArray();
            byte[] bytesArray = new byte[len];
            for (int i = 0; i < len; i++) {
                bytesArray[i] = (byte) ("".indexOf(charArray[i * 2]) << 4 | "".indexOf(charArray[i * 2 + 1]));
            }			
            // The first byte gets its own fixed XOR; an input shorter than two characters throws
            // here and ends in the catch.
            bytesArray[0] ^= 1; 
            for (int i = 1; i < len; i++) {
                // Decoding has to go left to right, because each step XORs with the already
                // decoded previous byte and the key 22.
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

    }
}
