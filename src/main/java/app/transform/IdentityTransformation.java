/*
 * Provides a Glide transformation that returns the given resource unchanged and adds nothing to
 * the disk cache key, so applying it does not alter images or their cache keys. A single shared
 * INSTANCE serves every resource type.
 */
package app.transform;

import android.content.Context;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation<R> implements Transformation<R> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public Resource<R> transform(Context context, Resource<R> resource, int width, int height) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
