/*
 * Holds a city entry of a directory, with id, display value, info and region id, and passes it
 * between Android components as a Parcelable. Equality and hash code use only the id, so two
 * entries with the same id but different values are equal in sets and maps. As a DirectoryEntity
 * it exposes the id as the entity id and the value as the entity name.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class CityDirectoryEntity implements Parcelable, DirectoryEntity {
    private String id;
    private String value;
    private String info;
    private String regionId;

    /**
     * Leaves all fields null.
     */
    public CityDirectoryEntity() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CityDirectoryEntity that = (CityDirectoryEntity) o;

        // Two entries whose ids are both null are equal.
        return id != null ? id.equals(that.id) : that.id == null;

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

    public String getInfo() {
        return info;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, value, info, regionId must match the read order in the Parcel
        // constructor; reordering one side swaps fields on unmarshalling.
        dest.writeString(this.id);
        dest.writeString(this.value);
        dest.writeString(this.info);
        dest.writeString(this.regionId);
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CityDirectoryEntity> CREATOR = new Parcelable.Creator<CityDirectoryEntity>() {
        @Override
        public CityDirectoryEntity createFromParcel(Parcel source) {
            return new CityDirectoryEntity(source);
        }

        @Override
        public CityDirectoryEntity[] newArray(int size) {
            return new CityDirectoryEntity[size];
        }
    };

    /**
     * Reads the strings in the order writeToParcel wrote them.
     */
    public CityDirectoryEntity(Parcel in) {
        this.id = in.readString();
        this.value = in.readString();
        this.info = in.readString();
        this.regionId = in.readString();
    }
}
