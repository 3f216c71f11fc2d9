package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.GmsParcelUtils;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intent data = null;
        int statusCode = 0;
        int versionCode = 0;
        int end = GmsParcelUtils.readHeaderEnd(parcel);

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id sits in the low 16 bits of the header
            switch((char)header) {
                case '\u0001':
                    versionCode = GmsParcelUtils.readIntField(parcel, header);
                    break;
                case '\u0002':
                    statusCode = GmsParcelUtils.readIntField(parcel, header);
                    break;
                case '\u0003':
                    data = GmsParcelUtils.readParcelableField(parcel, header, Intent.CREATOR);
                    break;
                default:
                    GmsParcelUtils.skipUnknownField(parcel, header);
            }
        }

        GmsParcelUtils.skipToEnd(parcel, end);
        return new SignInResponse(versionCode, statusCode, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }
}
