/*
 * Checks AesTokenUtil.decrypt against text encrypted here with AES in CBC mode with PKCS5 padding,
 * under a 16-byte key and IV, then Base64 encoded. The right key and IV give the plain text back,
 * while a wrong key, or an empty key and IV, give null instead of an exception.
 */
package crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AesTokenUtilTest {

    @Test
    public void decryptsWhatTheKeyAndIvEncryptedAndGivesNullOtherwise() throws Exception {
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        // Base64.DEFAULT ends the text with a line break, so decrypt has to accept that.
        String text = Base64.encodeToString(cipher.doFinal("{\"a\":1}".getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);

        assertEquals("{\"a\":1}", AesTokenUtil.decrypt(text, key, iv));
        assertNull(AesTokenUtil.decrypt(text, "fedcba9876543210", iv));
        // The app's hidden key reads as "" until it is decoded.
        assertNull(AesTokenUtil.decrypt(text, "", ""));
    }
}
