package client;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import parcel.GmsParcelUtils;

public final class AccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int position = GmsParcelUtils.readObjectEnd(parcel);
        int version = 0;
        int descriptor = 0;
        Account account = null;
        GoogleSignInAccount signInAccount = null;

        while(parcel.dataPosition() < position) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0001':
                    version = GmsParcelUtils.readInt(parcel, header);
                    break;
                case '\u0002':
                    account = (Account)GmsParcelUtils.readParcelable(parcel, header, Account.CREATOR);
                    break;
                case '\u0003':
                    descriptor = GmsParcelUtils.readInt(parcel, header);
                    break;
                case '\u0004':
                    signInAccount = (GoogleSignInAccount)GmsParcelUtils.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    GmsParcelUtils.skipField(parcel, header);
            }
        }

        GmsParcelUtils.checkEnd(parcel, position);
        return new AccountRequest(version, account, descriptor, signInAccount);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountRequest[size];
    }
}
