/*
 * Concrete stub registered under the sign-in callbacks descriptor; its onResult ignores every
 * result passed to it.
 */
package app.signin;

import android.os.RemoteException;

public class SignInCallbacksStub extends AbstractSignInCallbacksStub {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public void onResult(SignInResult signInResult) throws RemoteException {
    }
}
