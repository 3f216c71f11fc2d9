package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * City directory entry of an address: read from JSON by Gson, picked from the city search list,
 * stored in the preferences under "pref_city" and passed between screens as a Parcelable.
 * kladrRegion is the kladr id of the region the city belongs to.
 */
public class City implements Cloneable, Serializable, Parcelable, DirectoryEntity {

    public String id;
    public String name;
    public String fullName;
    public String abbrev;
    public String kladrRegion;

    public City() {
    }

    public City(Parcel in) {
        id = in.readString();
        name = in.readString();
        fullName = in.readString();
        abbrev = in.readString();
        kladrRegion = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in City(Parcel).
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(fullName);
        dest.writeString(abbrev);
        dest.writeString(kladrRegion);
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    @Override
    public String getEntityId() {
        return id;
    }

    @Override
    public String getEntityName() {
        return name;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        City city = (City) o;
        return Objects.equals(id, city.id)
                && Objects.equals(name, city.name)
                && Objects.equals(fullName, city.fullName)
                && Objects.equals(abbrev, city.abbrev)
                && Objects.equals(kladrRegion, city.kladrRegion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, fullName, abbrev, kladrRegion);
    }
}
