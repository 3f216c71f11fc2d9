package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A street of the alternative address directory (by country and region), as the street search
 * lists it: its id, name (value), postcode (info) and region, the fields a city entry has.
 */
public class StreetDirectoryEntity extends CityDirectoryEntity {

    public StreetDirectoryEntity() { }

    public StreetDirectoryEntity(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<StreetDirectoryEntity> CREATOR = new Parcelable.Creator<StreetDirectoryEntity>() {
        @Override
        public StreetDirectoryEntity createFromParcel(Parcel source) {
            return new StreetDirectoryEntity(source);
        }

        @Override
        public StreetDirectoryEntity[] newArray(int size) {
            return new StreetDirectoryEntity[size];
        }
    };
}
