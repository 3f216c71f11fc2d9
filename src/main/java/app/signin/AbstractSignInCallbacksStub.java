/*
 * Receiving side of the sign-in callbacks binder interface: onTransact reads the arguments for
 * each known transaction code and writes an empty success reply. Only code 8 passes its decoded
 * SignInResult on to onResult, which subclasses implement. The other known codes just read their
 * arguments and finish reading.
 */
package app.signin;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import app.util.parcel.ParcelPayload;

import app.binder.BinderStubBase;

import app.binder.ParcelCodec;

public abstract class AbstractSignInCallbacksStub extends BinderStubBase implements SignInCallbacks {
    public AbstractSignInCallbacksStub(String descriptor) {
        super(descriptor);
    }

    /**
     * Returns true for handled codes, after writing a no-exception reply, and false for unknown
     * codes so the base binder can deal with them.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) throws RemoteException {
        switch (code) {
            case 3: {
                // Each argument is read in the order the sender wrote it; the values are discarded
                // for this code.
                ParcelCodec.readParcelable(data, ParcelPayload.CREATOR);
                ParcelCodec.readParcelable(data, SignInResponse.CREATOR);
                ParcelCodec.finishReading(data);
                break;
            }
            case 6: {
                ParcelCodec.readParcelable(data, Status.CREATOR);
                ParcelCodec.finishReading(data);
                break;
            }
            case 4: {
                ParcelCodec.readParcelable(data, Status.CREATOR);
                ParcelCodec.finishReading(data);
                break;
            }
            case 8: {
                // The only call that reaches subclass code: the decoded result, which may be
                // whatever readParcelable yields, is passed to onResult after reading finishes.
                SignInResult signInResult = (SignInResult) ParcelCodec.readParcelable(data, SignInResult.CREATOR);
                ParcelCodec.finishReading(data);
                onResult(signInResult);
                break;
            }
            case 9: {
                ParcelCodec.readParcelable(data, StringListResponse.CREATOR);
                ParcelCodec.finishReading(data);
                break;
            }
            case 7: {
                ParcelCodec.readParcelable(data, Status.CREATOR);
                ParcelCodec.readParcelable(data, GoogleSignInAccount.CREATOR);
                ParcelCodec.finishReading(data);
                break;
            }
            // Unknown codes get no reply written.
            default:
                return false;
        }
        // Every handled code writes a no-exception reply, whether or not onResult was called.
        reply.writeNoException();
        return true;
    }
}
