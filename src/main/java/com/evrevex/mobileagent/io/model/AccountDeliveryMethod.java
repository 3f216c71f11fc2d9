/*
 * Holds an id, client type, name and closed flag, filled by Gson from JSON and carried through
 * Android parcels; the parcel constructor must read the fields in exactly the order writeToParcel
 * writes them.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountDeliveryMethod implements Serializable, Parcelable {
    private Integer id;
    private Integer typeClient;
    private String name;
    /**
     * The JSON key is "isClose" while the field and accessors use close; this annotation keeps the
     * mapping if the field is renamed.
     */
    @SerializedName("isClose")
    private boolean close;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getTypeClient() {
        return typeClient;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeClient(Integer typeClient) {
        this.typeClient = typeClient;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each Integer with its type, so a null id or typeClient survives the
        // trip, which writeInt could not carry.
        dest.writeValue(this.id);
        dest.writeValue(this.typeClient);
        dest.writeString(this.name);
        // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(close ? (byte) 1 : (byte) 0);
    }

    public AccountDeliveryMethod() { }

    public AccountDeliveryMethod(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.typeClient = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.close = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AccountDeliveryMethod> CREATOR = new Parcelable.Creator<AccountDeliveryMethod>() {
        @Override
        public AccountDeliveryMethod createFromParcel(Parcel source) {
            return new AccountDeliveryMethod(source);
        }

        @Override
        public AccountDeliveryMethod[] newArray(int size) {
            return new AccountDeliveryMethod[size];
        }
    };
}
