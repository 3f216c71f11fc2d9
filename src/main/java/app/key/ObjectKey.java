/*
 * Glide cache key wrapping any non-null object. Equality and hash code delegate to the wrapped
 * object, and the disk cache digest is fed the bytes of its toString in Key.CHARSET.
 */
package app.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object b;

    public ObjectKey(final Object o) {
        com.bumptech.glide.util.Preconditions.checkNotNull(o, "Argument must not be null");
        this.b = o;
    }

    @Override public void updateDiskCacheKey(final MessageDigest messageDigest) {
        // Disk keys depend only on toString, so two objects with the same string give the same
        // disk key even when equals tells them apart.
        messageDigest.update(this.b.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof ObjectKey) {
            return this.b.equals(((ObjectKey)o).b);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.b.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object="
                + this.b
                + '}';
    }
}
