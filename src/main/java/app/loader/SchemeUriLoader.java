/*
 * Handles http and https Uris by turning each into a GlideUrl and handing it to the
 * GlideUrl-to-InputStream loader obtained from the multi-factory.
 */
package app.loader;

import android.net.Uri;

import java.util.Collections;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import model.GlideUrl;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import options.Options;

public final class SchemeUriLoader implements ModelLoader<Uri, InputStream> {

    /**
     * Read-only set; the lookup is case-sensitive, so "HTTP" is not matched, and a Uri with no
     * scheme (null) is not handled.
     */
    public static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                    "http",
                    "https"
            )));

    public final ModelLoader<GlideUrl, InputStream> delegate;

    public SchemeUriLoader(ModelLoader<GlideUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean handles(Uri model) {
        return SUPPORTED_SCHEMES.contains(model.getScheme());
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        // The Uri's string form becomes the GlideUrl; size and options pass through untouched.
        return delegate.buildLoadData(new GlideUrl(model.toString()), width, height, options);
    }

    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The delegate is whatever loader the multi-factory builds for GlideUrl to
            // InputStream.
            return new SchemeUriLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
