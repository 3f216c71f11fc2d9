/*
 * Date validator for the Material date picker that enables only the days on which one of a fixed
 * list of timestamps falls. It is Parcelable through the CREATOR and writeToParcel pair, so the
 * picker can save and restore it with its list intact.
 */
package app.ui.validation;

import android.os.Parcel;

import com.evrevex.mobileagent.util.DateUtils;
import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Arrays;
import java.util.Date;

public final class DateListValidator implements CalendarConstraints.DateValidator {
    /**
     * Reads the long array in the same form writeToParcel writes it, so a restored validator
     * accepts the same days.
     */
    public static final Creator<DateListValidator> CREATOR = new Creator<DateListValidator>() {
        @Override
        public DateListValidator createFromParcel(Parcel source) {
            long[] points = source.createLongArray();
            return new DateListValidator(points);
        }

        @Override
        public DateListValidator[] newArray(int size) {
            return new DateListValidator[size];
        }
    };

    /**
     * The array passed in is stored as is, and equality and the hash code are computed from its
     * contents.
     */
    public final long[] points;

    public DateListValidator(long[] points) {
        this.points = points;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) { return true; }
        if (object == null || getClass() != object.getClass()) { return false; }
        DateListValidator that = (DateListValidator) object;
        // Compares the arrays element by element, so two validators built from equal lists are
        // equal even if they hold different array objects.
        return Arrays.equals(points, that.points);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(points);
    }

    @Override
    public boolean isValid(long point) {
        // Each list entry is checked against the candidate by calendar day through
        // DateUtils.isSameDay, so any time within a listed day is accepted; with an empty list
        // every day is rejected.
        final Date date = new Date(point);
        for (long otherPoint : points) {
            final Date otherDate = new Date(otherPoint);
            if (DateUtils.isSameDay(date, otherDate)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLongArray(points);
    }
}
