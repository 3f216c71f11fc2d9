/*
 * Reports a failed font load to the adapter's callback with the carried result code; it is posted
 * to a handler, so the callback runs on that handler's thread, and nothing happens when the
 * adapter has no callback.
 */
package app.fonts;

import resources.FontResources;

import typeface.TypefaceHelper;

public final class FontFailureRunnable implements Runnable
{
    public final TypefaceHelper.CallbackAdapter mCallback;
    public final int mResultCode;
    
    public FontFailureRunnable(final TypefaceHelper.CallbackAdapter mCallback, final int mResultCode) {
        this.mCallback = mCallback;
        this.mResultCode = mResultCode;
    }
    
    @Override
    public final void run() {
        final FontResources.FontCallback callback = this.mCallback.fontCallback;
        if (callback != null) {
            callback.onFontRetrievalFailed(this.mResultCode);
        }
    }
}
