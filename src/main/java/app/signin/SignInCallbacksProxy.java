/*
 * Client-side binder proxy for these callbacks; it passes the remote binder and interface
 * descriptor on to its base class.
 */
package app.signin;

import android.os.IBinder;

import app.binder.BinderProxyBase;

public final class SignInCallbacksProxy extends BinderProxyBase {

    public SignInCallbacksProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
