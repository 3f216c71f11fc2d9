/*
 * Parcelable request holding a version, an account-accessor binder, a connection outcome and two
 * flags, written as numbered fields 1 to 5 that AccountAccessRequestCreator reads back by the same
 * ids. Equality looks at the connection outcome and at the accessor interfaces obtained from each
 * binder; version and the two flags take no part in it.
 */
package client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import common.ConnectionOutcome;

import parcel.ParcelableModel;

import serialization.ParcelWriter;

public final class AccountAccessRequest extends ParcelableModel {
    /**
     * Rebuilds instances from a parcel; it maps field 4 to resolved and field 5 to fromService,
     * matching the order written below.
     */
    public static final Parcelable.Creator<AccountAccessRequest> CREATOR = new AccountAccessRequestCreator();
    public final IBinder accountAccessorBinder;
    public final ConnectionOutcome connectionResult;
    public final boolean fromService;
    public final boolean resolved;
    public final int version;

    public AccountAccessRequest(int version, IBinder accountAccessorBinder, ConnectionOutcome connectionResult, boolean resolved, boolean fromService) {
        this.version = version;
        this.accountAccessorBinder = accountAccessorBinder;
        this.connectionResult = connectionResult;
        this.resolved = resolved;
        this.fromService = fromService;
    }

    @Override
    public final boolean equals(Object object) {
        // Null is never equal; a non-null argument that is this same instance returns true without
        // any field checks.
        if (object != null) {
            if (this != object) {
                if (!(object instanceof AccountAccessRequest)) {
                    return false;
                }
                AccountAccessRequest other = (AccountAccessRequest)object;
                // Compared first, so a different outcome returns false before any binder is turned
                // into an interface.
                if (!this.connectionResult.equals(other.connectionResult)) {
                    return false;
                }
                IAccountAccessor otherServiceInterface = null;
                IAccountAccessor serviceInterface;
                // A null binder gives a null accessor, so the comparison below sees null on that
                // side.
                if (this.accountAccessorBinder == null) {
                    serviceInterface = null;
                } else {
                    IBinder binder = this.accountAccessorBinder;
                    // the stub constant is read but not used
                    int stubCode = IAccountAccessor.Stub.code;
                    // queryLocalInterface returns the in-process implementation when the binder
                    // lives in this process; otherwise a proxy is built around the remote binder
                    // for the same descriptor.
                    IInterface binderServiceAccessorInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    if (binderServiceAccessorInterface instanceof IAccountAccessor) {
                        serviceInterface = (IAccountAccessor)binderServiceAccessorInterface;
                    } else {
                        serviceInterface = new AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor");
                    }
                }

                // The other side's binder is converted the same way, leaving otherServiceInterface
                // null when its binder is null.
                if (other.accountAccessorBinder != null) {
                    IBinder otherBinder = other.accountAccessorBinder;
                    int otherStubCode = IAccountAccessor.Stub.code;
                    IInterface binderInterface = otherBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    if (binderInterface instanceof IAccountAccessor) {
                        otherServiceInterface = (IAccountAccessor)binderInterface;
                    } else {
                        otherServiceInterface = new AccountAccessorProxy(otherBinder, "com.google.android.gms.common.internal.IAccountAccessor");
                    }
                }

                // The two accessors, local or proxy, are compared through Equality.areEqual; any
                // mismatch returns false.
                if (!Equality.areEqual(serviceInterface, otherServiceInterface)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here is passed to endObject at the end, so the two calls must stay
        // paired around all field writes.
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Each int field is written as a header with its field id and size 4, followed by the int
        // itself.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        // Binder and parcelable fields take their ids directly, 2 and 3 here.
        ParcelWriter.writeBinder(parcel, 2, this.accountAccessorBinder);
        ParcelWriter.writeParcelable(parcel, 3, this.connectionResult, flags);
        ParcelWriter.writeFieldHeader(parcel, 4, 4);
        // Booleans go out as int 1 or 0 under fields 4 and 5, which the creator reads with
        // readBoolean.
        parcel.writeInt(this.resolved ? 1 : 0);
        ParcelWriter.writeFieldHeader(parcel, 5, 4);
        parcel.writeInt(this.fromService ? 1 : 0);
        ParcelWriter.endObject(parcel, start);
    }
}
