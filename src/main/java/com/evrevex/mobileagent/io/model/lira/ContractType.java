/*
 * Describes a contract type that can travel both as a Java Serializable and as an Android Parcel;
 * Gson reads the auto flag from the JSON key "isAuto". Equality and hashing cover all five fields.
 * Parcel transport works only because writeToParcel and the Parcel constructor handle those fields
 * in the same order.
 */
package com.evrevex.mobileagent.io.model.lira;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContractType implements Serializable, Parcelable {

    private Integer id;
    private Integer techId;
    /**
     * serviceType is a primitive int, so it is 0 when never set, while id and techId may be null.
     */
    private int serviceType;
    private String name;

    @SerializedName("isAuto")
    private boolean auto;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getServiceType() {
        return serviceType;
    }

    public Integer getTechId() {
        return techId;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setTechId(Integer techId) {
        this.techId = techId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContractType that = (ContractType) o;

        if (serviceType != that.serviceType) return false;
        if (auto != that.auto) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (techId != null ? !techId.equals(that.techId) : that.techId != null) return false;
        return !(name != null ? !name.equals(that.name) : that.name != null);

    }

    @Override
    public int hashCode() {
        // hashCode mixes the same five fields that equals compares, so equal objects always hash
        // alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (techId != null ? techId.hashCode() : 0);
        result = 31 * result + serviceType;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (auto ? 1 : 0);
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue is used for the Integer fields because it records null, which writeInt could
        // not. The order id, techId, serviceType, name, auto must match the constructor below, or
        // values land in the wrong fields; auto goes out as one byte, 1 or 0.
        parcel.writeValue(this.id);
        parcel.writeValue(this.techId);
        parcel.writeInt(this.serviceType);
        parcel.writeString(this.name);
        parcel.writeByte(auto ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ContractType> CREATOR = new Creator<ContractType>() {

        @Override
        public ContractType createFromParcel(Parcel parcel) {
            return new ContractType(parcel);
        }

        @Override
        public ContractType[] newArray(int i) {
            return new ContractType[i];
        }
    };

    public ContractType(Parcel parcel) {
        // Reads fields back in the written order. The Integer class loader lets readValue rebuild
        // the boxed value, and any nonzero byte restores auto as true.
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.techId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.serviceType = parcel.readInt();
        this.name = parcel.readString();
        auto = parcel.readByte() != 0;
    }

    public ContractType() {
    }

}
