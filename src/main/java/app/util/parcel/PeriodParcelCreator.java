/*
 * Rebuilds a PeriodParcel from the Parcel's tagged fields 1 to 5, which may come in any order,
 * reading up to the end position returned by q.
 */
package app.util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import v6.b_2;

public final class PeriodParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = b_2.q(parcel);
        // Defaults used when a field is missing: timestamp -1, start and end 0, enabled false and
        // label null. Start and end still go through the constructor's adjustment.
        long timestamp = -1;
        boolean enabled = false;
        int start = 0;
        int end = 0;
        String label = null;
        while (parcel.dataPosition() < objectEnd) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits as the field id; other ids are skipped with p.
            switch ((char) header) {
                case 1:
                    enabled = b_2.k(parcel, header);
                    break;
                case 2:
                    label = b_2.f(parcel, header);
                    break;
                case 3:
                    start = b_2.m(parcel, header);
                    break;
                case 4:
                    end = b_2.m(parcel, header);
                    break;
                case 5:
                    timestamp = b_2.n(parcel, header);
                    break;
                default:
                    b_2.p(parcel, header);
                    break;
            }
        }
        b_2.j(parcel, objectEnd);
        return new PeriodParcel(enabled, label, start, end, timestamp);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PeriodParcel[i];
    }
}
