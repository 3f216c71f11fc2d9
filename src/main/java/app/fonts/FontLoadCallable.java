/*
 * Loads a font through OfflineRequestsConverterProvider.loadFont with the stored authority,
 * context, request and timeout, so the work can run as a Callable on an executor.
 */
package app.fonts;

import android.content.Context;

import java.util.concurrent.Callable;

public final class FontLoadCallable implements Callable {
    public final Context mContext;
    public final ItemWithIds mRequest;
    public final String mProviderAuthority;
    public final int mTimeoutMs;

    public FontLoadCallable(String authority, Context context, ItemWithIds request, int timeout) {
        mProviderAuthority = authority;
        mContext = context;
        mRequest = request;
        mTimeoutMs = timeout;
    }

    @Override
    public final Object call() throws Exception {
        try {
            // Catching Throwable means even Errors end as a FontResult with code -3 instead of
            // escaping through the Future.
            return OfflineRequestsConverterProvider.loadFont(mProviderAuthority, mContext, mRequest, mTimeoutMs);
        } catch (Throwable t) {
            // Any failure while loading is reported as a failed result.
            return new OfflineRequestsConverterProvider.FontResult(-3);
        }
    }
}
