/*
 * Rebuilds a ConnectionInfo from a Parcel by reading an int per field until dataPosition reaches
 * the value v6.b_2.q returned, filling ready, timeout0 and timeout1 by id and passing any other id
 * to v6.b_2.p. Fields absent from the parcel keep false or 0.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionInfoCreator implements Parcelable.Creator<ConnectionInfo> {
    @Override
    public ConnectionInfo createFromParcel(Parcel parcel) {
        int parcel_end = v6.b_2.q(parcel);

        boolean ready = false;
        long timeout0 = 0;
        long timeout1 = 0;

        while (parcel.dataPosition() < parcel_end) {
            int in_parcel_position = parcel.readInt();

            // The char cast keeps only the low 16 bits, so a read value of 65538 selects case 2.
            switch ((char) in_parcel_position) {
                case 1:
                    ready = v6.b_2.k(parcel, in_parcel_position);
                    break;
                case 2:
                    timeout0 = v6.b_2.n(parcel, in_parcel_position);
                    break;
                case 3:
                    timeout1 = v6.b_2.n(parcel, in_parcel_position);
                    break;
                default:
                    v6.b_2.p(parcel, in_parcel_position);
                    break;
            }
        }

        v6.b_2.j(parcel, parcel_end);

        // timeout1 is passed before timeout0.
        return new ConnectionInfo(timeout1, timeout0, ready);
    }

    @Override
    public ConnectionInfo[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
