/*
 * Holds a flag, a label, two adjusted int fields and a timestamp, and writes them to a Parcel as
 * fields 1 to 5 for PeriodParcelCreator to read.
 */
package app.util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import A0.j_2;
import V6.g_2;

import nb.d_2;

import v6.a_2;

public final class PeriodParcel extends a_2 {
    public static final Parcelable.Creator<PeriodParcel> CREATOR = new PeriodParcelCreator();
    public final boolean enabled;
    public final String label;
    public final int startField;
    public final int endField;
    public final long timestamp;

    public PeriodParcel(boolean enabled, String label, int start, int end, long timestamp) {
        this.enabled = enabled;
        this.label = label;
        // start and end are not stored as given: start goes through j_2.x and end through g_2.B,
        // each is then reduced by one, and writeToParcel writes these stored values.
        this.startField = j_2.x(start) - 1;
        this.endField = g_2.B(end) - 1;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = d_2.n(parcel, 20293);
        d_2.m(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        d_2.i(parcel, 2, this.label);
        d_2.m(parcel, 3, 4);
        parcel.writeInt(this.startField);
        d_2.m(parcel, 4, 4);
        parcel.writeInt(this.endField);
        d_2.m(parcel, 5, 8);
        parcel.writeLong(this.timestamp);
        d_2.o(parcel, headerPosition);
    }
}
