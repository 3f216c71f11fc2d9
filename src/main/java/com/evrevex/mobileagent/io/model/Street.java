package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * Street directory entry of an address: read from JSON by Gson, picked from the street search
 * list and passed between screens as a Parcelable. fullName is the text shown in the street field
 * (with its abbreviation); kladrRegion is the kladr id of the street's region.
 */
public class Street implements Cloneable, Serializable, Parcelable, DirectoryEntity {

    public String id;
    public String name;
    public String fullName;
    public String abbrev;
    public String kladrRegion;

    public Street() {
    }

    public Street(Parcel in) {
        id = in.readString();
        name = in.readString();
        fullName = in.readString();
        abbrev = in.readString();
        kladrRegion = in.readString();
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Street(Parcel).
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(fullName);
        dest.writeString(abbrev);
        dest.writeString(kladrRegion);
    }

    public static final Parcelable.Creator<Street> CREATOR = new Parcelable.Creator<Street>() {
        @Override
        public Street createFromParcel(Parcel source) {
            return new Street(source);
        }

        @Override
        public Street[] newArray(int size) {
            return new Street[size];
        }
    };

    @Override
    public String getEntityId() {
        return id;
    }

    /**
     * The full name, or the plain name for streets built with only a name.
     */
    @Override
    public String getEntityName() {
        return fullName != null ? fullName : name;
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
        Street street = (Street) o;
        return Objects.equals(id, street.id)
                && Objects.equals(name, street.name)
                && Objects.equals(fullName, street.fullName)
                && Objects.equals(abbrev, street.abbrev)
                && Objects.equals(kladrRegion, street.kladrRegion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, fullName, abbrev, kladrRegion);
    }
}
