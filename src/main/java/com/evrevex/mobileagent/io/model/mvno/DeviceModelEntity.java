/*
 * Describes a device model by id, name and nullable cost, and can travel through Java
 * serialization as well as an Android Parcel. A Parcel is read by position, so writeToParcel and
 * the Parcel constructor must handle the fields in the same order: id, name, cost. Cost goes
 * through writeValue and readValue so that a null cost survives the round trip.
 */
package com.evrevex.mobileagent.io.model.mvno;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DeviceModelEntity implements Serializable, Parcelable {

    private Float cost;

    private String id;

    private String name;

    public DeviceModelEntity() {
    }

    public DeviceModelEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.cost = (Float) in.readValue(Float.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public Float getCost() {
        return cost;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCost(Float cost) {
        this.cost = cost;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel. It delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<DeviceModelEntity> CREATOR = new Parcelable.Creator<DeviceModelEntity>() {
        @Override
        public DeviceModelEntity createFromParcel(Parcel source) {
            return new DeviceModelEntity(source);
        }

        @Override
        public DeviceModelEntity[] newArray(int size) {
            return new DeviceModelEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeValue(this.cost);
    }

}
