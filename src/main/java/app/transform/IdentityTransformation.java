package app.transform;

import android.content.Context;

import g1.k_2;

import j1.q_2;

import java.security.MessageDigest;

public final class IdentityTransformation<R> implements k_2<R> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    /**
     * Returns the same resource unchanged and ignores the context, width and height.
     */
    @Override
    public q_2<R> b(Context context, q_2<R> resource, int width, int height) {
        return resource;
    }

    /**
     * Writes nothing to the digest, so this transformation adds nothing to a cache key.
     */
    @Override
    public void a(MessageDigest messageDigest) {

    }
}
