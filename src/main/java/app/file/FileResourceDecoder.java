/*
 * Decoder that accepts any source by casting it to File and wraps it in a FileResource, without
 * reading the file or using width, height or options.
 */
package app.file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

public final class FileResourceDecoder implements ResourceDecoder {
    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        // A source that is not a File throws ClassCastException here instead of returning false.
        File data = (File) source;
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        File data = (File) source;
        return new FileResource(data);
    }
}
