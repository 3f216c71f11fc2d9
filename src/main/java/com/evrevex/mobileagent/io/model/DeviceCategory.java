/*
 * Describes a device category by id, name and a list of integer delivery types. It can be passed
 * between Android components through Parcelable and also stored with Java serialization.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceCategory implements Serializable, Parcelable {
    private String id;
    private String name;
    private List<Integer> deliveryTypes;

    public DeviceCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Integer> getDeliveryTypes() {
        return deliveryTypes;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes name, then id, then the list; the Parcel constructor must read in this same order, or
     * name and id come back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeList(this.deliveryTypes);
    }

    /**
     * Always creates a new list before readList fills it with Integer elements, using Integer's
     * class loader.
     */
    public DeviceCategory(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.deliveryTypes = new ArrayList<Integer>();
        in.readList(this.deliveryTypes, Integer.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<DeviceCategory> CREATOR = new Parcelable.Creator<DeviceCategory>() {
        public DeviceCategory createFromParcel(Parcel source) {
            return new DeviceCategory(source);
        }

        public DeviceCategory[] newArray(int size) {
            return new DeviceCategory[size];
        }
    };
}
