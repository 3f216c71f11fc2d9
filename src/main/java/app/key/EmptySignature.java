/*
 * Glide cache key that writes nothing into the digest, so it adds no bytes to a disk cache key,
 * with one shared instance kept in a static field.
 */
package app.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    public static final EmptySignature b = new EmptySignature();

    @Override public void updateDiskCacheKey(final MessageDigest o) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
