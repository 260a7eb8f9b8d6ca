package crypto;

import com.sollalor.network.aes.PublicAESEncrypUtil;

/**
 * The response "data" cipher under the name EncryptConverterFactory uses: the public API's AES
 * (PublicAESEncrypUtil); a text that does not decrypt fails as an IllegalArgumentException.
 */
public class DataCipher {

    public static String decrypt(String data, String key) {
        try {
            return PublicAESEncrypUtil.Decrypt(data, key);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
