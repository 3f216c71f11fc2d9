/*
 * Routes a font result to the adapter's callback on the given handler's thread.
 */
package app.fonts;

import android.os.Handler;

import typeface.TypefaceHelper;

public final class FontResultDispatcher {
  public final TypefaceHelper.CallbackAdapter mCallback;
  public final Handler mCallbackHandler;
  
  public FontResultDispatcher(final TypefaceHelper.CallbackAdapter mCallback, final Handler mCallbackHandler) {
    this.mCallback = mCallback;
    this.mCallbackHandler = mCallbackHandler;
  }
  
  public final void onResult(final OfflineRequestsConverterProvider.FontResult result) {
    final int resultCode = result.resultCode;
    final TypefaceHelper.CallbackAdapter mCallback = this.mCallback;
    final Handler mCallbackHandler = this.mCallbackHandler;
    // Only code 0 counts as success and posts the typeface through DispatchRunnable kind 0; any
    // other code, such as -3 from FontLoadCallable, posts a FontFailureRunnable with that code.
    if (resultCode == 0) {
      mCallbackHandler.post(new DispatchRunnable(0, mCallback, result.typeface));
    } else {
      mCallbackHandler.post(new FontFailureRunnable(mCallback, resultCode));
    }
  }
}
