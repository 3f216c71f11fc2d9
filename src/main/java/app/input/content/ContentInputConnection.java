/*
 * Wraps an InputConnection so that content committed by the keyboard goes first to a callback,
 * which may consume it; otherwise the call falls through to the wrapped connection.
 */
package app.input.content;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import app.dispatch.CallbackAdapter;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final CallbackAdapter callback;

    public ContentInputConnection(InputConnection ic, CallbackAdapter callback) {
        // Passing false makes the wrapper non-mutable, so its target stays fixed to ic.
        super(ic, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ContentInfoCompat compat = null;
        // The callback receives null when the info is null or the platform is below API 25, but
        // the original info is still forwarded if the callback declines.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            compat = new ContentInfoCompat(new ContentInfoCompat.Api25Impl(inputContentInfo));
        }
        if (!this.callback.onCreateInputContent(compat, flags, opts)) {
            return super.commitContent(inputContentInfo, flags, opts);
        } else {
            return true;
        }
    }
}
