package client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import common.ConnectionOutcome;

import parcel.GmsParcelUtils;

public final class AccountAccessRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int position = GmsParcelUtils.readObjectEnd(parcel);
        int positionInner = 0;
        boolean check1 = false;
        boolean check2 = false;
        IBinder binder = null;
        ConnectionOutcome result = null;

        while(parcel.dataPosition() < position) {
            int descriptor = parcel.readInt();
            char fieldId = (char)descriptor;
            if (fieldId != '\u0001') {
                if (fieldId != '\u0002') {
                    if (fieldId != '\u0003') {
                        if (fieldId != '\u0004') {
                            if (fieldId != '\u0005') {
                                GmsParcelUtils.skipField(parcel, descriptor);
                            } else {
                                check2 = GmsParcelUtils.readBoolean(parcel, descriptor);
                            }
                        } else {
                            check1 = GmsParcelUtils.readBoolean(parcel, descriptor);
                        }
                    } else {
                        result = (ConnectionOutcome)GmsParcelUtils.readParcelable(parcel, descriptor, ConnectionOutcome.CREATOR);
                    }
                } else {
                    binder = GmsParcelUtils.readBinder(parcel, descriptor);
                }
            } else {
                positionInner = GmsParcelUtils.readInt(parcel, descriptor);
            }
        }

        GmsParcelUtils.checkEnd(parcel, position);
        return new AccountAccessRequest(positionInner, binder, result, check1, check2);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountAccessRequest[size];
    }
}
