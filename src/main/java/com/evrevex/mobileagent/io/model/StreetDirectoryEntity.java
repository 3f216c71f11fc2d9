package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A street of the alternative address directory (by country and region), as the street search
 * lists it: its id, name (value), postcode (info) and region.
 */
public class StreetDirectoryEntity implements Parcelable, DirectoryEntity {
    private String id;
    private String value;
    private String info;
    private String regionId;

    public StreetDirectoryEntity() { }

    public StreetDirectoryEntity(Parcel in) {
        this.id = in.readString();
        this.value = in.readString();
        this.info = in.readString();
        this.regionId = in.readString();
    }

    @Override
    public String getEntityId() {
        return id;
    }

    @Override
    public String getEntityName() {
        return value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getInfo() {
        return info;
    }

    public String getRegionId() {
        return regionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.value);
        dest.writeString(this.info);
        dest.writeString(this.regionId);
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
