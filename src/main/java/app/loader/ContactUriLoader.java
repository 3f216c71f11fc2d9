/*
 * A Glide model loader that turns media-store image Uris into small thumbnail streams. Only Uris
 * whose path has no "video" segment are taken, and only when the requested size fits within
 * 512×384. Each load pairs an ObjectKey of the Uri with a ThumbnailFetcher built on the shared
 * Glide buffers and image header parsers.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.key.ObjectKey;

import app.util.CommonUtils;

import imaging.Glide;

import options.Options;

import thumbnail.ThumbnailFetcher;
import thumbnail.ThumbnailStreamOpener;

import java.io.InputStream;
import java.util.ArrayList;

import pool.ReusableBuffers;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

public final class ContactUriLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    public ContactUriLoader(Context context) {
        // The application context is kept, so a loader that outlives a screen does not hold on to
        // that screen's context.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(Uri model) {
        // The exact opposite of VideoThumbnailLoader's test, so each media Uri goes to only one of
        // the two loaders.
        return CommonUtils.isMediaUri(model) && !model.getPathSegments().contains("video");
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // Integer.MIN_VALUE in either dimension, or a size above 512×384, returns null; for
        // example 256×256 gets a thumbnail and 1024×768 gets null.
        if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE &&
                width <= 512 && height <= 384) {

            // The Uri itself is the cache key.
            ObjectKey key = new ObjectKey(model);
            ThumbnailFetcher.ImageThumbnailOpener opener = new ThumbnailFetcher.ImageThumbnailOpener(context.getContentResolver());
            // Buffers and header parsers come from the process-wide Glide instance.
            ReusableBuffers buffers = Glide.get(context).buffers;
            ArrayList parsers = Glide.get(context).registry.getImageHeaderParsers();
            ContentResolver contentResolver = context.getContentResolver();
            ThumbnailStreamOpener streamOpener = new ThumbnailStreamOpener(parsers, opener, buffers, contentResolver);
            ThumbnailFetcher fetcher = new ThumbnailFetcher(model, streamOpener);
            return new LoadData<>(key, fetcher);
        }
        // null leaves the request to some other loader.
        return null;
    }

    /**
     * Each build makes a new loader from the stored context.
     */
    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ContactUriLoader(context);
        }
    }
}
