package client;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.GmsParcelUtils;

public final class ParcelPayloadCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new ParcelPayload[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int position = GmsParcelUtils.readObjectEnd(parcel);
        int size = 0;
        int price = 0;
        int total = 0;
        long id = 0L;
        long lineId = 0L;
        String number = null;
        String address = null;
        int type = 0;
        int category = -1;

        while(parcel.dataPosition() < position) {
            int descriptor = parcel.readInt();
            switch ((char) descriptor) {
                case '\u0001':
                    size = GmsParcelUtils.readInt(parcel, descriptor);
                    break;
                case '\u0002':
                    price = GmsParcelUtils.readInt(parcel, descriptor);
                    break;
                case '\u0003':
                    total = GmsParcelUtils.readInt(parcel, descriptor);
                    break;
                case '\u0004':
                    id = GmsParcelUtils.readLong(parcel, descriptor);
                    break;
                case '\u0005':
                    lineId = GmsParcelUtils.readLong(parcel, descriptor);
                    break;
                case '\u0006':
                    number = GmsParcelUtils.readString(parcel, descriptor);
                    break;
                case '\u0007':
                    address = GmsParcelUtils.readString(parcel, descriptor);
                    break;
                case '\b':
                    type = GmsParcelUtils.readInt(parcel, descriptor);
                    break;
                case '\t':
                    category = GmsParcelUtils.readInt(parcel, descriptor);
                    break;
                default:
                    GmsParcelUtils.skipField(parcel, descriptor);
            }
        }

        GmsParcelUtils.checkEnd(parcel, position);
        return new ParcelPayload(size, price, total, id, lineId, number, address, type, category);
    }
}
