package app.signin.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import safeparcel.SafeParcelReader;

public final class GoogleSignInAccountCreator
        implements Parcelable.Creator<GoogleSignInAccount> {

    @Override
    public GoogleSignInAccount createFromParcel(
            final Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        String authToken = null;
        String authorizationCode = null;
        long expirationTime = 0;
        String fullName = null;
        ArrayList list = null;
        String serviceCode = null;
        Uri profilePictureUri = null;
        String email = null;
        String id = null;
        String givenName = null;
        String familyName = null;
        int versionCode = 0;

        while (in.dataPosition() < end) {
            int param = in.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) param) {
                case '\b':
                    expirationTime = SafeParcelReader.readLong(in, param);
                    break;
                case '\u0004':
                    authorizationCode = SafeParcelReader.createString(in, param);
                    break;
                case '\u0005':
                    email = SafeParcelReader.createString(in, param);
                    break;
                case '\t':
                    id = SafeParcelReader.createString(in, param);
                    break;
                case '\u0006':
                    profilePictureUri = SafeParcelReader.createParcelable(in, param, Uri.CREATOR);
                    break;
                case '\u0007':
                    givenName = SafeParcelReader.createString(in, param);
                    break;
                case '\u0003':
                    familyName = SafeParcelReader.createString(in, param);
                    break;
                case '\u0001':
                    versionCode = SafeParcelReader.readInt(in, param);
                    break;
                case '\u000c':
                    serviceCode = SafeParcelReader.createString(in, param);
                    break;
                case '\u000b':
                    authToken = SafeParcelReader.createString(in, param);
                    break;
                case '\n':
                    list = SafeParcelReader.createTypedList(in, param, Scope.CREATOR);
                    break;
                case '\u0002':
                    fullName = SafeParcelReader.createString(in, param);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, param);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(in, end);
        return new GoogleSignInAccount(
                versionCode,
                fullName,
                familyName,
                authorizationCode,
                email,
                profilePictureUri,
                givenName,
                expirationTime,
                id,
                list,
                authToken,
                serviceCode);
    }

    @Override
    public GoogleSignInAccount[] newArray(int param) {
        return new GoogleSignInAccount[param];
    }

}
