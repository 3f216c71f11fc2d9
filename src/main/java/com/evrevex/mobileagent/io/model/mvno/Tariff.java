/*
 * Describes a tariff offer as a mutable bean that can be serialized or sent through Android
 * parcels. Several getters return the same fields under different names, and isModemIncluded and
 * isPackageOffer derive flags from stored strings. writeToParcel and the Parcel constructor share
 * one field order that differs from the declaration order, so both must change together.
 */
package com.evrevex.mobileagent.io.model.mvno;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Tariff implements Serializable, Parcelable {
    private String id;
    private String name;
    private String region;
    private String psTarId;
    private TariffType type;
    private String isPackageOffer;
    private Long cost;
    private String dateTill;
    /** The SIM order's tariff list also names the price version and hides tariffs (SwitchFunction's case 4 reads them). */
    private String verId;
    /**
     * Defaults to true, so a tariff built with the no-arg constructor is shown unless a parcel
     * carried false.
     */
    private boolean show = true;

    public Tariff() {
    }

    /** The SIM order's names for the name, type and PS tariff id. */
    public String getTarName() {
        return name;
    }

    public TariffType getTariffType() {
        return type;
    }

    public String getPsId() {
        return psTarId;
    }

    public String getVerId() {
        return verId;
    }

    public boolean isShow() {
        return show;
    }

    public Long getCost() {
        return cost;
    }

    public String getDateTill() {
        return dateTill;
    }

    public String getId() {
        return id;
    }

    public String getIsPackageOffer() {
        return isPackageOffer;
    }

    public String getName() {
        return name;
    }

    public String getPsTarId() {
        return psTarId;
    }

    public String getRegion() {
        return region;
    }

    public TariffType getType() {
        return type;
    }

    /**
     * Lowercases the name and looks for the phrase meaning "with modem", so a capitalised spelling
     * also matches; a null name gives false.
     */
    public boolean isModemIncluded() {
        return name != null && name.toLowerCase().contains("с модемом");
    }

    /**
     * The offer flag is a string, and only exactly "1" counts as true, so null, "0" or "true" all
     * give false.
     */
    public boolean isPackageOffer() {
        return "1".equals(isPackageOffer);
    }

    public void setCost(Long cost) {
        this.cost = cost;
    }

    public void setDateTill(String dateTill) {
        this.dateTill = dateTill;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPackageOffer(String isPackageOffer) {
        this.isPackageOffer = isPackageOffer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPsTarId(String psTarId) {
        this.psTarId = psTarId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setType(TariffType type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(region);
        dest.writeString(psTarId);
        dest.writeString(isPackageOffer);
        dest.writeValue(cost);
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(dateTill);
        dest.writeString(verId);
        dest.writeByte((byte) (show ? 1 : 0));
    }

    /**
     * Reads in the same order writeToParcel wrote, turning ordinal -1 back into a null type.
     */
    public Tariff(Parcel in) {
        id = in.readString();
        name = in.readString();
        region = in.readString();
        psTarId = in.readString();
        isPackageOffer = in.readString();
        cost = (Long) in.readValue(Long.class.getClassLoader());
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : TariffType.values()[tmpType];
        dateTill = in.readString();
        verId = in.readString();
        show = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild tariffs from parcels and to allocate typed arrays.
     */
    public static final Creator<Tariff> CREATOR = new Creator<Tariff>() {
        public Tariff createFromParcel(Parcel source) {
            return new Tariff(source);
        }

        public Tariff[] newArray(int size) {
            return new Tariff[size];
        }
    };
}
