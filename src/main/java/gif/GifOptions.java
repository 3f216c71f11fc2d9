/*
 * Glide options for GIF decoding. Both are memory-only, which keeps them out of disk cache keys:
 * the decode format defaults to DEFAULT, and disabling animation defaults to false.
 */
package gif;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class GifOptions {

    public static final Option<DecodeFormat> decodeFormat = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

    public static final Option<Boolean> disableAnimation = Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
