/*
 * An instance holds one key and secret and can sign any number of requests. sign builds a new Mac
 * on each call, so no state is carried from one signature to the next.
 */
package auth;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the X-WeshareAuth-Token: key:expires:signature, where the signature is a URL-safe
 * HMAC-SHA256 over method, path, query, the payload's SHA-256 and the expiry.
 */
public class RequestSigner {

    private final String key;
    private final String secret;

    public RequestSigner(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    public String sign(String path, String method, String query, String payload, long expiresAtEpochSeconds) {
        // Any change to this field order or to the newline separator changes every signature.
        String canonical = method + "\n" + path + "\n" + query + "\n" + sha256Hex(payload) + "\n" + expiresAtEpochSeconds;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] signature = mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8));
            // URL-safe Base64 without padding or line breaks turns the 32-byte MAC into 43
            // characters, with no '=', '+' or '/'.
            return key + ":" + expiresAtEpochSeconds + ":"
                    + Base64.encodeToString(signature, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (GeneralSecurityException e) {
            // HmacSHA256 is always present on the platform
            throw new IllegalStateException(e);
        }
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so the digest is always 64
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
