/*
 * Asks a list of image header parsers, in list order, for an image's type or its orientation, and
 * returns the first answer that is not the "unknown" value. Both methods wrap a stream without
 * mark support in a RecyclableBufferedInputStream backed by the given ArrayPool. They then mark it
 * and reset it after every parser, so each parser reads from the same start position.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Runs image header parsers over a markable stream, resetting it after each attempt.
 */
public final class a_2 {

    public static ImageHeaderParser.ImageType b(ArrayList parsers, InputStream is,
                                                ArrayPool bufpool) throws IOException {
        // A null stream gives UNKNOWN at once, without asking any parser.
        if(is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if(!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, bufpool);
        }
        // The read limit is 5242880 bytes (5 MiB), which bounds how far a parser may read while
        // the later reset still works.
        is.mark(5242880);
        int sz = parsers.size();
        int i = 0;
        for(; i < sz; ++i) {
            ImageHeaderParser.ImageType type;
            try {
                type = ((ImageHeaderParser)parsers.get(i)).getType(is);
            }
            catch(Throwable e) {
                // Resetting before rethrowing leaves the stream at its marked start even when a
                // parser throws.
                is.reset();
                throw e;
            }
            if(type != ImageHeaderParser.ImageType.UNKNOWN) {
                is.reset();
                return type;
            }
            is.reset();
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Same flow as b, but for orientation, where -1 means "not known": it is the result for a null
     * stream, for an empty list and when no parser answers.
     */
    public static int a(ArrayList parsers, InputStream is, ArrayPool bufpool) throws IOException {
        if(is == null) {
            return -1;
        }
        if(!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, bufpool);
        }
        is.mark(5242880);
        int sz = parsers.size();
        for(int i = 0; i < sz; ++i) {
            int orientation;
            try {
                orientation = ((ImageHeaderParser)parsers.get(i)).getOrientation(is, bufpool);
            }
            catch(Throwable e) {
                is.reset();
                throw e;
            }
            if(orientation != -1) {
                is.reset();
                return orientation;
            }
            is.reset();
        }
        return -1;
    }
}
