/*
 * Glide stream decoder for GIF data. a accepts a stream only when animation is not disabled in the
 * options and the header parsers report a GIF. b then reads the whole stream into memory. It wraps
 * the bytes in a ByteBuffer and passes them, with the target size and options, to the
 * FrameDecoder.
 */
package gif;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import g1.h;
import g1.i_2;

import j1.q_2;

import k1.g_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class GifStreamDecoder implements i_2 {

    public final g_2 byteArrayPool;
    public final ArrayList parsers;
    public final FrameDecoder decoder;

    public GifStreamDecoder(ArrayList parsers, FrameDecoder decoder, g_2 byteArrayPool) {
        this.parsers = parsers;
        this.decoder = decoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final boolean a(Object source, h options) throws IOException {
        InputStream source2 = (InputStream) source;
        Boolean isDisabled = options.c(GifOptions.disableAnimation);
        // Animation disabling is checked first, so when that option is set the header is never
        // read.
        return !isDisabled.booleanValue() && ImageHeaderParserUtils.getType(parsers, source2, byteArrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public final q_2 b(Object source, int width, int height, h options) throws IOException {
        byte[] bytes;
        InputStream source2 = (InputStream) source;
        InputStream input = source2;
        ByteArrayOutputStream output = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            // Reads in 16384-byte chunks until read returns -1. For example, a 40,000-byte GIF
            // arrives as 16384, 16384 and 7232 bytes and yields a 40,000-byte array.
            while (true) {
                int n = input.read(buffer);
                if (n == -1) {
                    break;
                }
                output.write(buffer, 0, n);
            }
            output.flush();
            byte[] bytes2 = output.toByteArray();
            bytes = bytes2;
        } catch (IOException e) {
            bytes = null;
        }
        byte[] bytes3 = bytes;
        return bytes3 != null ? decoder.b(ByteBuffer.wrap(bytes3), width, height, options) : null;
    }
}
