package gif;

import g1.b_2;
import g1.g_2;

public final class GifOptions {

    public static final g_2<b_2> decodeFormat = g_2.a(b_2.c, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");

    /**
     * Defaults to false, so GIF decoding stays enabled unless a caller sets this.
     */
    public static final g_2<Boolean> disableAnimation = g_2.a(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
