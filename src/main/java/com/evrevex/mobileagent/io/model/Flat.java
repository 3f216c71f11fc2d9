package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A flat of a house as the address directory gives it: its id and its number, which is the name
 * the address keeps.
 */
public class Flat implements Parcelable, DirectoryEntity {
    public String id;
    public String value;

    public Flat() {
    }

    protected Flat(Parcel in) {
        id = in.readString();
        value = in.readString();
    }

    @Override
    public String getEntityId() {
        return id;
    }

    @Override
    public String getEntityName() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(value);
    }

    public static final Creator<Flat> CREATOR = new Creator<Flat>() {
        @Override
        public Flat createFromParcel(Parcel in) {
            return new Flat(in);
        }

        @Override
        public Flat[] newArray(int size) {
            return new Flat[size];
        }
    };
}
