/*
 * Holds a SIM tariff entry with an id, name, type, cost and two string ids, and reports id and
 * name as its DirectoryEntity id and name. It is passed between Android components as a Parcelable
 * and copied with clone. Every field is a String or Long, both immutable, so the shallow field
 * copy made by clone is independent of the original.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TariffSim implements Serializable, Parcelable, Cloneable, DirectoryEntity {
    private String id;
    private String name;
    private String type;
    private Long cost;
    private String verId;
    private String psId;

    public TariffSim() {
    }

    public Long getCost() {
        return cost;
    }

    @Override
    public String getEntityId() {
        return id;
    }

    @Override
    public String getEntityName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPsId() {
        return psId;
    }

    public String getType() {
        return type;
    }

    public String getVerId() {
        return verId;
    }

    public void setCost(Long cost) {
        this.cost = cost;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPsId(String psId) {
        this.psId = psId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVerId(String verId) {
        this.verId = verId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order that the Parcel constructor reads them; cost uses writeValue
        // so that a null cost is kept.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeValue(this.cost);
        dest.writeString(this.verId);
        dest.writeString(this.psId);
    }

    public TariffSim(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.cost = (Long) in.readValue(Long.class.getClassLoader());
        this.verId = in.readString();
        this.psId = in.readString();
    }

    public static final Creator<TariffSim> CREATOR = new Creator<TariffSim>() {
        @Override
        public TariffSim createFromParcel(Parcel source) {
            return new TariffSim(source);
        }

        @Override
        public TariffSim[] newArray(int size) {
            return new TariffSim[size];
        }
    };

    /**
     * Since the class implements Cloneable, Object.clone copies all fields and the catch block is
     * not reached. The return type is narrowed to TariffSim, so callers need no cast.
     */
    @Override
    public TariffSim clone() {
        try {
            return (TariffSim) super.clone();
        } catch (CloneNotSupportedException e) {
            // never happen
            throw new InternalError(e.toString());
        }
    }
}
