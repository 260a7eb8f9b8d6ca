/*
 * Turns bytes into a single URL-safe Base64 token and back, using one AES key held per instance.
 * encrypt makes a random IV and encrypts with AES-CBC. The Message inner class stores the IV and
 * ciphertext as Base64, adds a lowercase hex HMAC-SHA256 of their concatenation, and
 * getRequestData wraps all three in JSON and Base64. decrypt undoes the outer Base64 and JSON,
 * checks the MAC and only then decrypts. The same mKey serves for both AES and HMAC.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加解密
 */
public class FH_CipherUtilWithPHP {

    private final static String TAG = "FH_CipherUtilWithPHP";
    private static final String AES_MODE = "AES/CBC/PKCS5PADDING";
    /**
     * Shared default key in Base64. The no-argument constructor reads it each time an instance is
     * made.
     */
    public static String base64Key = "BASE64_AES_KEY_PLACEHOLDER";
    /**
     * Raw key bytes used for both AES and HMAC. AES succeeds only if this is 16, 24 or 32 bytes
     * long.
     */
    private byte[] mKey;

    /**
     * 默认构造方法  使用base64 提供的key
     */
    public FH_CipherUtilWithPHP() {
        // The key is decoded at each construction, so a change to base64Key affects only instances
        // made later.
        mKey = decode(base64Key);
    }

    public FH_CipherUtilWithPHP(byte[] key) {
        // Keeps the caller's array reference directly.
        mKey = key;
    }

    /**
     * 计算AES
     */
    private byte[] aesCipher(int cipherMode, byte[] message, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(AES_MODE);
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
        // null stands for any cipher failure, such as a wrong key length or bad padding on
        // decrypt.
        return null;
    }

    /**
     * 把base64转为byte
     */
    private byte[] decode(String base64Key) {
        return Base64.decode(base64Key, Base64.NO_WRAP);
    }


    /**
     * 把byte编码成base64
     */
    private String encode(byte[] zip) {
        return Base64.encodeToString(zip, Base64.NO_WRAP);
    }

    /**
     * 计算MAC
     */
    private byte[] getMAC(byte[] message, byte[] key) {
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

    /**
     * 随机生成IV
     */
    private byte[] getRandomIV() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] iv = new byte[16];
        secureRandom.nextBytes(iv);
        return iv;
    }

    /**
     * 返回byte数组的小写16进制字符串
     */
    private String toLowerCaseHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte aByte : bytes) {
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
     * 解密
     */
    public byte[] decrypt(String encryptstring) {
        Message message = null;
        try {
            // The token is URL-safe Base64 of a JSON object holding iv, value and mac strings. A
            // missing field throws JSONException, and the method then returns null.
            JSONObject jsonObject = new JSONObject(new String(Base64.decode(encryptstring, Base64.URL_SAFE)));
            message = new Message(jsonObject.getString("iv"), jsonObject.getString("value"), jsonObject.getString("mac"));
            // The MAC is checked before any decryption, so a token with an altered iv or value
            // returns null without reaching the cipher.
            if (message.validMac()) {
                // iv and value inside the JSON use standard Base64, so they are decoded with
                // NO_WRAP rather than URL_SAFE.
                return aesCipher(Cipher.DECRYPT_MODE, decode(message.value), mKey, decode(message.iv));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密
     */
    public String encrypt(byte[] message) {
        // A fresh IV on each call makes two encryptions of the same bytes yield different tokens.
        byte[] iv = getRandomIV();
        byte[] value = aesCipher(Cipher.ENCRYPT_MODE, message, mKey, iv);
        Message message1 = new Message(iv, value);
        return message1.getRequestData();
    }

    /**
     * 消息载体
     */
    public class Message {
        /**
         * Message is an inner, non-static class that uses the enclosing instance's mKey, encode
         * and getMAC. It can only be created through an FH_CipherUtilWithPHP object.
         */
        public String iv;
        public String value;
        public String mac;

        public Message(String iv, String value, String mac) {
            this.iv = iv;
            this.value = value;
            this.mac = mac;
        }

        /**
         * 构造
         */
        public Message(byte[] iv, byte[] value) {
            this.iv = encode(iv);
            this.value = encode(value);
            // The MAC covers the Base64 text of iv followed immediately by that of value, encoded
            // as bytes in the platform charset. It is stored as 64 lowercase hex characters.
            this.mac = toLowerCaseHexString(getMAC((this.iv + this.value).getBytes(), mKey));
        }

        public String getRequestData() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("iv", iv);
                jsonObject.put("value", value);
                jsonObject.put("mac", mac);
                // NO_WRAP | URL_SAFE gives a single line that uses '-' and '_' in place of '+' and
                // '/', so the token fits in a URL or form field.
                return Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 判断MAC是否正确
         */
        public boolean validMac() {
            byte[] bytesIv = getRandomIV();
            // Recomputes the expected hex MAC from the received iv and value. It then HMACs both
            // that and the received mac under a one-time random key, so isEqual compares
            // fixed-length digests.
            byte[] mac1 = getMAC(toLowerCaseHexString(getMAC((iv + value).getBytes(), mKey)).getBytes(), bytesIv);
            byte[] mac2 = getMAC(mac.getBytes(), bytesIv);
            return MessageDigest.isEqual(mac1, mac2);
        }

    }
}
