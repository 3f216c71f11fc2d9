package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrevex.mobileagent.io.model.directory.OperatorConnect;

import java.io.Serializable;
import java.util.Objects;

/**
 * House directory entry of an address, as the house search returns it: value is the house number
 * as shown (with its corpus), orponId the house's id in the address registry, postalCode the
 * house's postcode and operator the code of the operator that serves it.
 */
public class House implements Cloneable, Serializable, Parcelable, DirectoryEntity {

    public String id;
    public String value;
    public String orponId;
    public String postalCode;
    public String operator;
    /** 1 for a private-sector house (HouseExtKt's house type). */
    public Integer sectorType;
    /** The development type's name, "Общежитие" for a dormitory. */
    public String developmentType;

    public House() {
    }

    public House(Parcel in) {
        id = in.readString();
        value = in.readString();
        orponId = in.readString();
        postalCode = in.readString();
        operator = in.readString();
        sectorType = (Integer) in.readValue(Integer.class.getClassLoader());
        developmentType = in.readString();
    }

    /**
     * The operator serving the house; an unknown or missing code gives RTK.
     */
    public OperatorConnect.OperatorType getOperatorType() {
        return OperatorConnect.OperatorType.find(operator);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in House(Parcel).
        dest.writeString(id);
        dest.writeString(value);
        dest.writeString(orponId);
        dest.writeString(postalCode);
        dest.writeString(operator);
        dest.writeValue(sectorType);
        dest.writeString(developmentType);
    }

    public static final Parcelable.Creator<House> CREATOR = new Parcelable.Creator<House>() {
        @Override
        public House createFromParcel(Parcel source) {
            return new House(source);
        }

        @Override
        public House[] newArray(int size) {
            return new House[size];
        }
    };

    @Override
    public String getEntityId() {
        return id;
    }

    @Override
    public String getEntityName() {
        return value;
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
        House house = (House) o;
        return Objects.equals(id, house.id)
                && Objects.equals(value, house.value)
                && Objects.equals(orponId, house.orponId)
                && Objects.equals(postalCode, house.postalCode)
                && Objects.equals(operator, house.operator);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, value, orponId, postalCode, operator);
    }
}
