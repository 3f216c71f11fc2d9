package com.evrevex.mobileagent.io.model.mvno;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A service offered for a SIM card's device model. Can be passed both through Java serialization
 * and through an Android Parcel.
 */
public class ServiceEntity implements Serializable, Parcelable {

    private String id;

    private String name;

    public ServiceEntity() {
    }

    /**
     * Fields must be read in the order writeToParcel writes them: id, name.
     */
    public ServiceEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static final Parcelable.Creator<ServiceEntity> CREATOR = new Parcelable.Creator<ServiceEntity>() {
        @Override
        public ServiceEntity createFromParcel(Parcel source) {
            return new ServiceEntity(source);
        }

        @Override
        public ServiceEntity[] newArray(int size) {
            return new ServiceEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }
}
