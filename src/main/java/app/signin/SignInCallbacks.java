/*
 * Binder callback interface whose single method receives a sign-in result.
 */
package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignInCallbacks extends IInterface {
    void onResult(SignInResult signInResult) throws RemoteException;
}
