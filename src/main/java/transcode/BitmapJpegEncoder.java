/*
 * Glide transcoder that compresses a bitmap resource into an in-memory JPEG at quality 100 and
 * returns the bytes as a resource.
 */
package transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import java.io.ByteArrayOutputStream;

public final class BitmapJpegEncoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    public BitmapJpegEncoder() {
        compressFormat = Bitmap.CompressFormat.JPEG;
        quality = 100;
    }

    @Override
    public final Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resource.get().compress(compressFormat, quality, stream);
        // Recycling must follow compress, which still reads the bitmap. The input resource is used
        // up here, so callers must not touch it afterwards.
        resource.recycle();
        return new com.bumptech.glide.load.resource.bytes.BytesResource(stream.toByteArray());
    }
}
