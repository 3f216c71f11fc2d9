/*
 * Stores a contract number and two nullable Long dates, a start and an end. Instances travel
 * between Android components as a Parcelable or through Java serialization, and a missing date
 * stays null through both.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Contract implements Serializable, Parcelable {

    private String number;
    private Long date;
    private Long dateEnd;

    public Contract() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue is used for the Long dates so that null survives the round trip, which writeLong
     * could not represent. The order number, date, dateEnd must match the constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.number);
        dest.writeValue(this.date);
        dest.writeValue(this.dateEnd);
    }

    /**
     * readValue returns an Object that is cast back to Long; a date written as null is read back
     * as null.
     */
    public Contract(Parcel in) {
        this.number = in.readString();
        this.date = (Long) in.readValue(Long.class.getClassLoader());
        this.dateEnd = (Long) in.readValue(Long.class.getClassLoader());
    }

    public Long getDate() {
        return date;
    }

    public Long getDateEnd() {
        return dateEnd;
    }

    public String getNumber() {
        return number;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setDateEnd(Long dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public static final Parcelable.Creator<Contract> CREATOR = new Parcelable.Creator<Contract>() {
        @Override
        public Contract createFromParcel(Parcel source) {
            return new Contract(source);
        }

        @Override
        public Contract[] newArray(int size) {
            return new Contract[size];
        }
    };
}
