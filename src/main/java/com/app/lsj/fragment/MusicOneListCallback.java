/*
 * Base callback for MusicOneFragment's list requests. It holds the fragment so song callbacks can
 * reach its player, and it provides the decoder for the key of the song reply.
 */
package com.app.lsj.fragment;

import apputils.RequestCallback;

/**
 * The request callback of MusicOneFragment's song list request; fragment is the MusicOneFragment it
 * belongs to.
 */
public abstract class MusicOneListCallback extends RequestCallback {
    public final MusicOneFragment fragment;

    public MusicOneListCallback(MusicOneFragment outer) {
        super(1);
        this.fragment = outer;
    }

    // Hex pairs, then a chained XOR.
    public static String decode(String encoded) {
        try {
            byte[] bytes = new byte[encoded.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ("".indexOf(encoded.charAt(i * 2)) << 4 | "".indexOf(encoded.charAt(i * 2 + 1)));
            }
            // Same chain as MusicOneFragment.stringDecrypt, but with fixed constants for the first
            // byte and the running key.
            bytes[0] ^= 0x6e;
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] ^= bytes[i - 1] ^ 0x24;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
