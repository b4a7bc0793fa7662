/*
 * Abstract base for the handler of the atlas page request; it holds the owning activity and asks
 * for the body as text. Its two static decoders share one scheme: hex pairs become bytes, the
 * first byte is XORed with one key, and each later byte is XORed with the decoded byte before it
 * and a second key. The two decoders differ only in their keys.
 */
package com.app.lsj;

import apputils.RequestCallback;

/**
 * The request callback of AtlasActivity's page request (GET); activity is the AtlasActivity it
 * belongs to.
 */
public abstract class AtlasRequestCallback extends RequestCallback {
    public final AtlasActivity activity;

    public AtlasRequestCallback(AtlasActivity outer) {
        // 1: onSuccess receives the body as a String.
        super(1);
        this.activity = outer;
    }

    // Hex pairs, then a chained XOR.
    public static String decryptString(String encoded) {
        try {
            // The byte count is half the input length, so an odd trailing character is dropped.
            byte[] bytes = new byte[encoded.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ("".indexOf(encoded.charAt(i * 2)) << 4 | "".indexOf(encoded.charAt(i * 2 + 1)));
            }
            bytes[0] ^= 0x2b;
            for (int i = 1; i < bytes.length; i++) {
                // bytes[i - 1] has already been decoded at this point, so the loop has to run
                // forward.
                bytes[i] ^= bytes[i - 1] ^ 0x61;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a failure, for example an empty input, which has no first byte.
        return "";
    }

    // Hex pairs, then a chained XOR.
    public static String decode(String encoded) {
        try {
            byte[] bytes = new byte[encoded.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ("".indexOf(encoded.charAt(i * 2)) << 4 | "".indexOf(encoded.charAt(i * 2 + 1)));
            }
            // Same steps as decryptString, with different keys.
            bytes[0] ^= 0x19;
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] ^= bytes[i - 1] ^ 0x77;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
