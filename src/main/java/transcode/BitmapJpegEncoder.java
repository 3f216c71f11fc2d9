package transcode;

import android.graphics.Bitmap;

import g1.h;

import j1.q_2;

import java.io.ByteArrayOutputStream;

/**
 * Always encodes as JPEG at quality 100; the options argument is ignored.
 */
public final class BitmapJpegEncoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    public BitmapJpegEncoder() {
        compressFormat = Bitmap.CompressFormat.JPEG;
        quality = 100;
    }

    @Override
    public final q_2<byte[]> transcode(q_2<Bitmap> resource, h options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap is compressed into memory before resource.a() is called on the source.
        resource.get().compress(compressFormat, quality, stream);
        resource.a();
        return new r1.b_2(stream.toByteArray());
    }
}
