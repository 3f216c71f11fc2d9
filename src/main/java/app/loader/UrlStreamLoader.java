/*
 * Adapts java.net.URL models to the GlideUrl loader: each URL is wrapped in a GlideUrl and the
 * GlideUrl-to-InputStream delegate does the loading.
 */
package app.loader;

import java.io.InputStream;
import java.net.URL;

import model.GlideUrl;
import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import options.Options;

public final class UrlStreamLoader implements ModelLoader<URL, InputStream> {

    public final ModelLoader<GlideUrl, InputStream> delegate;

    public UrlStreamLoader(ModelLoader<GlideUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean handles(URL model) {
        // Every URL is accepted; whether it can be fetched is left to the delegate.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(URL model, int width, int height, Options options) {
        // Size and options pass through untouched.
        GlideUrl glideUrl = new GlideUrl(model);
        return delegate.buildLoadData(glideUrl, width, height, options);
    }

    public static final class Factory implements ModelLoaderFactory<URL, InputStream> {

        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The delegate is whatever the multi-factory builds for GlideUrl to InputStream.
            return new UrlStreamLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }
    }
}
