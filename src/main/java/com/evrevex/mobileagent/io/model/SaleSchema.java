package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Схема продажи: a sale scheme of the order info directory (rent, lump sum or monthly payments),
 * chosen for a device in the sale type spinner.
 */
public class SaleSchema implements Serializable, Parcelable, DirectoryEntity {

    /**
     * How the device is paid for: RENT, LUMP (one payment) or MOUNTLY (by months).
     */
    public enum Type {
        RENT,
        LUMP,
        MOUNTLY
    }

    private Integer id;

    private String name;

    private Type type;

    public SaleSchema() {
    }

    public SaleSchema(Integer id, String name, Type type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public String getEntityId() {
        return id != null ? String.valueOf(id) : null;
    }

    @Override
    public String getEntityName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    public SaleSchema(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
    }

    public static final Parcelable.Creator<SaleSchema> CREATOR = new Parcelable.Creator<SaleSchema>() {
        public SaleSchema createFromParcel(Parcel source) {
            return new SaleSchema(source);
        }

        public SaleSchema[] newArray(int size) {
            return new SaleSchema[size];
        }
    };
}
