/*
 * A Glide model loader that serves thumbnails of media-store videos: Uris whose path has a "video"
 * segment, requested at up to 512×384. The VideoDecoder.DURATION option must also be present and
 * equal to -1. It builds the same key and fetcher as ContactUriLoader, but with a video thumbnail
 * opener.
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

import video.VideoDecoder;

public final class VideoThumbnailLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    public VideoThumbnailLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(Uri model) {
        // Takes only the media Uris that ContactUriLoader refuses.
        return CommonUtils.isMediaUri(model) && model.getPathSegments().contains("video");
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // Integer.MIN_VALUE or a size above 512×384 returns null, as in ContactUriLoader.
        if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE &&
                width <= 512 && height <= 384) {

            // An absent duration, or any value other than -1, for example 1000, also returns null
            // and leaves the Uri to other loaders.
            Long duration = options.get(VideoDecoder.DURATION);
            if (duration != null && duration.longValue() == -1L) {
                ObjectKey key = new ObjectKey(model);
                ThumbnailFetcher.VideoThumbnailOpener opener = new ThumbnailFetcher.VideoThumbnailOpener(context.getContentResolver());
                ReusableBuffers buffers = Glide.get(context).buffers;
                ArrayList parsers = Glide.get(context).registry.getImageHeaderParsers();
                ContentResolver contentResolver = context.getContentResolver();
                ThumbnailStreamOpener streamOpener = new ThumbnailStreamOpener(parsers, opener, buffers, contentResolver);
                ThumbnailFetcher fetcher = new ThumbnailFetcher(model, streamOpener);
                return new LoadData<>(key, fetcher);
            }
        }
        // Reached when the size or the duration rules out a thumbnail.
        return null;
    }

    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {

        /**
         * Passed to each loader, which keeps its application context.
         */
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VideoThumbnailLoader(context);
        }
    }
}
