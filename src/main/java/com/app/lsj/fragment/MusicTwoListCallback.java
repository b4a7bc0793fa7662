/*
 * Base callback for MusicTwoFragment's list requests. Song callbacks reach the fragment's player
 * through it, and its decoder yields the key of the song address.
 */
package com.app.lsj.fragment;

import apputils.RequestCallback;

/**
 * The request callback of MusicTwoFragment's song list request; fragment is the MusicTwoFragment it
 * belongs to.
 */
public abstract class MusicTwoListCallback extends RequestCallback {
    public final MusicTwoFragment fragment;

    public MusicTwoListCallback(MusicTwoFragment outer) {
        super(1);
        this.fragment = outer;
    }

    // Hex pairs, then a chained XOR.
    public static String stringDecrypt(String encoded) {
        try {
            byte[] bytes = new byte[encoded.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ("".indexOf(encoded.charAt(i * 2)) << 4 | "".indexOf(encoded.charAt(i * 2 + 1)));
            }
            // The first-byte constant and running key differ from the other decoders, so each
            // string must go through the decoder that matches it.
            bytes[0] ^= 0x5a;
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] ^= bytes[i - 1] ^ 0x33;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
