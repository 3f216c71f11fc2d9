package signing;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.melvirex.sdk.storage.SharedPrefs;

/**
 * Signs the push server's requests. Each install keeps a random key (32 hex digits, stored in the
 * SDK's preferences); a signature is the HMAC-SHA256 hex of the method path followed by the signed
 * text, under that key. SubscribeParams hands the key to the server once, as the public key built
 * from generateLocalGuid and generateGuid, so the server can check later signatures.
 */
public final class RequestSigner {
    public static volatile RequestSigner instance;

    public final String address;

    public RequestSigner(String address) {
        this.address = address;
    }

    /**
     * The one signer of the current push address; a new one when the address changed.
     */
    public static RequestSigner getInstance(Context context, String address) {
        RequestSigner signer = instance;
        if (signer == null || (address != null && !address.equals(signer.address))) {
            synchronized (RequestSigner.class) {
                signer = instance;
                if (signer == null || (address != null && !address.equals(signer.address))) {
                    signer = new RequestSigner(address);
                    instance = signer;
                }
            }
        }
        return signer;
    }

    /**
     * The install's signing key, made on first use.
     */
    public synchronized String generateLocalGuid(Context context) {
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        String key = prefs.getString("signing_key");
        if (key == null || key.length() != 32) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = hex(bytes);
            prefs.putString("signing_key", key);
        }
        return key;
    }

    /**
     * SHA-256 hex (64 digits) of the method path and the key: ties the handed-over key to the
     * request that carries it.
     */
    public String generateGuid(Context context, String method) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest((method + generateLocalGuid(context)).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String sign(Context context, String method, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(generateLocalGuid(context).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal((method + text).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }
}
