/*
 * Abstract base for the handlers of the video list requests; it keeps the owning activity, which
 * ShortVideoLinkCallback reaches through owner.activity. Its static decoder uses the shared
 * hex-pair and chained-XOR scheme with its own keys.
 */
package com.app.lsj;

import apputils.RequestCallback;

/**
 * The request callback of ShortVideoActivity's video list requests; activity is the
 * ShortVideoActivity it belongs to.
 */
public abstract class ShortVideoListCallback extends RequestCallback {
    public final ShortVideoActivity activity;

    public ShortVideoListCallback(ShortVideoActivity outer) {
        // 1: onSuccess receives the body as a String.
        super(1);
        this.activity = outer;
    }

    // Hex pairs, then a chained XOR.
    public static String decode(String encoded) {
        try {
            byte[] bytes = new byte[encoded.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ("".indexOf(encoded.charAt(i * 2)) << 4 | "".indexOf(encoded.charAt(i * 2 + 1)));
            }
            bytes[0] ^= 0x47;
            for (int i = 1; i < bytes.length; i++) {
                // Uses the byte before it after that byte was decoded, so the loop must run
                // forward.
                bytes[i] ^= bytes[i - 1] ^ 0x1e;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned on any failure, including an empty input.
        return "";
    }
}
