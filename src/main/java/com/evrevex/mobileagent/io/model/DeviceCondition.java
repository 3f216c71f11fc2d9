package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Состояние устройства: the condition a device is sold in (new, used, refurbished), from the
 * order info directory.
 */
public class DeviceCondition implements Serializable, Parcelable {

    private int id;

    private String name;

    public DeviceCondition(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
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
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public DeviceCondition(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<DeviceCondition> CREATOR = new Parcelable.Creator<DeviceCondition>() {
        public DeviceCondition createFromParcel(Parcel source) {
            return new DeviceCondition(source);
        }

        public DeviceCondition[] newArray(int size) {
            return new DeviceCondition[size];
        }
    };
}
