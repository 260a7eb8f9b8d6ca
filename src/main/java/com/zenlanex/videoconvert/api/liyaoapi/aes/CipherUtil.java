/*
 * Static AES-CBC, HMAC-SHA256, Base64 and hex helpers that take their keys and IVs from the
 * caller. aesCipher runs one whole encrypt or decrypt pass, and getRandomIV makes the 16-byte IV
 * it needs. getMAC and toLowerCaseHexString produce a lowercase hex tag, which validMac checks
 * against a received tag. Failures in aesCipher and getMAC are printed and returned as null.
 */
package com.zenlanex.videoconvert.api.liyaoapi.aes;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    private final static String TAG = "CipherUtil";

    /**
     * 计算AES
     */
    public static byte[] aesCipher(int cipherMode, byte[] message, byte[] key, byte[] iv) {
        try {
            // PKCS5 padding rounds the output up to whole 16-byte blocks, so 15 bytes encrypt to
            // 16 and 16 bytes encrypt to 32. cipherMode is Cipher.ENCRYPT_MODE or
            // Cipher.DECRYPT_MODE.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            // The key must be 16, 24 or 32 bytes and the IV must be 16 bytes, or init throws and
            // the method returns null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, cipher.getAlgorithm());
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(cipherMode, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(message);
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, including bad padding when decrypting with the
        // wrong key.
        return null;
    }

    /**
     * 将bytes数据编码为Base64字符串
     */
    public static String encodeToBase64String(byte[] bytes) {
        // NO_WRAP keeps the output on one line with no newline characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 计算MAC
     */
    public static byte[] getMAC(byte[] message, byte[] key) {
        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, sha256_HMAC.getAlgorithm());
            sha256_HMAC.init(secretKeySpec);
            return sha256_HMAC.doFinal(message);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] getRandomIV() {
        SecureRandom secureRandom = new SecureRandom();
        // 16 bytes matches the AES block size, which CBC requires as the IV length.
        byte[] iv = new byte[16];
        secureRandom.nextBytes(iv);
        return iv;
    }

    /**
     * 返回byte数组的小写16进制字符串
     */
    public static String toLowerCaseHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte aByte : bytes) {
                // Masking turns a signed byte into 0..255, so -1 becomes 255 and prints "ff".
                // Values below 16 get a leading zero, so 10 prints "0a" and every byte takes two
                // characters.
                int v = aByte & 0xFF;
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        }
    }

    /**
     * 对比收到的MAC是否正确
     */
    public static boolean validMac(byte[] iv, byte[] mKey, byte[] thisMac) {
        byte[] bytesIv = getRandomIV();
        // The expected tag is the hex HMAC of iv under mKey. Both it and the received tag are
        // hashed again under a fresh random key, so isEqual compares two digests of equal length.
        byte[] mac1 = getMAC(toLowerCaseHexString(getMAC(iv, mKey)).getBytes(), bytesIv);
        byte[] mac2 = getMAC(thisMac, bytesIv);
        return MessageDigest.isEqual(mac1, mac2);
    }

}
