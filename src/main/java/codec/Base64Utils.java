/*
 * Encodes the string's default-charset bytes with the URL-safe Base64 alphabet.
 */
package codec;

import android.util.Base64;

/**
 * Android用Base64编码工具类
 */
public class Base64Utils {
    /**
     * BASE64编码
     */
    public static String encodeBase64(String originalKey) {
        return Base64.encodeToString(originalKey.getBytes(), Base64.URL_SAFE);
    }
}
