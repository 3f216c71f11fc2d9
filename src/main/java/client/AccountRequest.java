/*
 * Parcelable account request holding a version, an Account, session flags and a
 * GoogleSignInAccount, written as fields 1 to 4. AccountRequestCreator reads them back by the same
 * ids, skips unknown ids and passes them to the constructor in this order.
 */
package client;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import parcel.ParcelableModel;

import serialization.ParcelWriter;

public final class AccountRequest extends ParcelableModel {
    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();
    public final Account account;
    public final int sessionFlags;
    public final GoogleSignInAccount signInAccount;
    public final int version;

    public AccountRequest(int version, Account account, int sessionFlags, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.sessionFlags = sessionFlags;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start value returned here must reach endObject below, after all four fields are
        // written.
        int c = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(version);
        // Account and sign-in account are nested parcelables under ids 2 and 4, written with the
        // caller's flags.
        ParcelWriter.writeParcelable(parcel, 2, account, flags);
        // Session flags are a plain int under id 3, which the creator reads into its third
        // constructor argument.
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(sessionFlags);
        ParcelWriter.writeParcelable(parcel, 4, signInAccount, flags);
        ParcelWriter.endObject(parcel, c);
    }
}
