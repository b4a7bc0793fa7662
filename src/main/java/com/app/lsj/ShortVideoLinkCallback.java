/*
 * Handles the answer for one video link. It asks for header values and passes them, with the link,
 * to AddSniffDataTask through the activity's runOnUiThread. A failure does nothing, so that link
 * adds no row. The static decoder uses the shared hex-pair and chained-XOR scheme with its own
 * keys.
 */
package com.app.lsj;

import apputils.RequestCallback;
import app.listener.AddSniffDataTask;

/** What one video link of ShortVideoActivity's GET list answers: AddSniffDataTask adds its row. */
public final class ShortVideoLinkCallback extends RequestCallback {
    public final ShortVideoListCallback owner;
    public final String url;

    public ShortVideoLinkCallback(ShortVideoListCallback owner, String url) {
        // 0: result is a String[] of content type and content length, which onSuccess casts.
        super(0);
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onSuccess(int code, Object result) {
        owner.activity.runOnUiThread(new AddSniffDataTask(this, url, (String[]) result));
    }

    @Override
    public void onFailure() {
    }

    // Hex pairs, then a chained XOR.
    public static String decode(String encoded) {
        try {
            // Half the input length; an odd trailing character is dropped.
            byte[] bytes = new byte[encoded.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ("".indexOf(encoded.charAt(i * 2)) << 4 | "".indexOf(encoded.charAt(i * 2 + 1)));
            }
            bytes[0] ^= 0x2c;
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] ^= bytes[i - 1] ^ 0x69;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned on any failure, including an empty input.
        return "";
    }
}
