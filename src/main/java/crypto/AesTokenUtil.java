/*
 * Turns Base64 ciphertext back into text, using the UTF-8 bytes of the key and iv strings as they
 * are. Any cipher or Base64 failure is printed and comes back as null.
 */
package crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Decrypts the app's configuration: AES in CBC mode with PKCS#5 padding over Base64 text. */
public final class AesTokenUtil {

    private AesTokenUtil() {
    }

    /** The plain text, or null when the text, key or iv does not decrypt. */
    public static String decrypt(String text, String key, String iv) throws UnsupportedEncodingException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key's UTF-8 bytes must number 16, 24 or 32, and the iv's 16. Otherwise init
            // throws and the method returns null.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(iv.getBytes("UTF-8")));
            // Base64.decode throws IllegalArgumentException on malformed input, which is caught
            // and gives null as well.
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
