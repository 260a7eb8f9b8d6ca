package com.sollalor.network.aes;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the public API: the request "content" and the response "data" are AES/ECB/PKCS5 with the
 * key's UTF-8 bytes, carried as Base64. A blank key means no cipher: the text passes unchanged.
 */
public class PublicAESEncrypUtil {

    public static String Encrypt(String sSrc, String sKey) throws Exception {
        if (sSrc == null || sKey == null || sKey.isEmpty()) {
            return sSrc;
        }
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, sKey).doFinal(sSrc.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    public static String Decrypt(String sSrc, String sKey) throws Exception {
        if (sKey == null || sKey.isEmpty()) {
            return sSrc;
        }
        byte[] original = cipher(Cipher.DECRYPT_MODE, sKey).doFinal(Base64.getDecoder().decode(sSrc));
        return new String(original, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String sKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(sKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
