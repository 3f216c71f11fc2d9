package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.GmsParcelUtils;

public final class StringListResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new StringListResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String label = null;
        ArrayList<String> items = null;
        int end = GmsParcelUtils.readHeaderEnd(parcel);

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id sits in the low 16 bits of the header
            switch ((char) header) {
                case '\u0001':
                    int size = GmsParcelUtils.readFieldSize(parcel, header);
                    int start = parcel.dataPosition();
                    if (size == 0) {
                        items = null;
                    } else {
                        items = parcel.createStringArrayList();
                        parcel.setDataPosition(size + start);
                    }
                    break;
                case '\u0002':
                    label = GmsParcelUtils.readStringField(parcel, header);
                    break;
                default:
                    GmsParcelUtils.skipUnknownField(parcel, header);
            }
        }

        GmsParcelUtils.skipToEnd(parcel, end);
        return new StringListResponse(label, items);
    }
}
