/*
 * Builds network loads for GlideUrl models. Equal URLs are first collapsed to one stored GlideUrl
 * instance through an optional ModelCache, then a load keyed by that URL is returned, with an
 * HttpUrlFetcher using the TIMEOUT option.
 */
package app.loader;

import cache.LruCache;

import options.Option;
import options.Options;

import fetch.HttpUrlFetcher;

import java.io.InputStream;
import java.util.ArrayDeque;

import model.GlideUrl;
import model.ModelCache;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

public final class UrlGlideLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * Per-load timeout option, 2500 unless the request's options set it.
     */
    public static final Option<Integer> TIMEOUT =
            Option.memory(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    /**
     * May be null, in which case every model is used as given.
     */
    public final ModelCache<GlideUrl, GlideUrl> cache;

    public UrlGlideLoader(ModelCache<GlideUrl, GlideUrl> cache) {
        this.cache = cache;
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Every GlideUrl is accepted.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl url = model;
        if (cache != null) {
            // ModelKey.get hands out a pooled key, which goes back to KEY_QUEUE right after the
            // lookup.
            ModelCache.ModelKey key = ModelCache.ModelKey.get(url);
            LruCache lruCache = cache.lruCache;
            Object cached = lruCache.get(key);
            // return the lookup key to the shared pool
            ArrayDeque queue = ModelCache.ModelKey.KEY_QUEUE;
            // The pool is shared by every loader, so it is locked while the key is returned.
            synchronized (queue) {
                queue.offer(key);
            }
            GlideUrl result = (GlideUrl) cached;
            if (result == null) {
                // A separate key is taken for the put, because the lookup key has already gone
                // back to the pool. The first URL is stored as its own value.
                lruCache.put(ModelCache.ModelKey.get(url), url);
            } else {
                // Later equal URLs reuse the stored instance, so they share one key and one
                // GlideUrl.
                url = result;
            }
        }
        // Read on every load, so each request can set its own timeout.
        int timeout = options.get(TIMEOUT).intValue();
        return new LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

    public static final class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * One ModelCache per factory, shared by every loader that factory builds.
         */
        public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>();

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlGlideLoader(cache);
        }
    }
}
