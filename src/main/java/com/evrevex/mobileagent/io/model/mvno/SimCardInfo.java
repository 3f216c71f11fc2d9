/*
 * Carries the details of one SIM card, parsed by Gson, where four fields take JSON keys that
 * differ from their names, and passed between Android components as a Parcelable. The Parcel
 * constructor reads in exactly the order writeToParcel writes: id, value, info, imsi, simType,
 * tarId, tariffName, tariffDateEnd, numberTypeId, cityNumber, callsignId, callsign, numberType.
 * Any new field must be written and read at the same position in both places, or every later field
 * lands in the wrong slot.
 */
package com.evrevex.mobileagent.io.model.mvno;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrevex.mobileagent.io.model.NumberType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimCardInfo implements Serializable, Parcelable {

    private String id;

    private String info;

    private String value;

    private String imsi;

    private String simType;

    private Long tarId;

    private String tariffName;

    private String tariffDateEnd;

    /**
     * Gson fills numberTypeId as a string from the key "CallsignColor". numberType is a separate
     * enum field with no key override, and nothing in this class converts one into the other.
     */
    @SerializedName("CallsignColor")
    private String numberTypeId;

    private NumberType numberType;

    @SerializedName("CityCallsign")
    private String cityNumber;

    /**
     * Gson reads this field from the key "collsignId", spelled exactly as written here, which is
     * separate from the "Callsign" key used for callsign.
     */
    @SerializedName("collsignId")
    private String callsignId;

    @SerializedName("Callsign")
    private String callsign;

    public SimCardInfo() {
    }

    public SimCardInfo(Parcel in) {
        this.id = in.readString();
        this.value = in.readString();
        this.info = in.readString();
        this.imsi = in.readString();
        this.simType = in.readString();
        // tarId is a nullable Long, so it is read with readValue, which matches the writeValue
        // call in writeToParcel and restores null as well as a number.
        this.tarId = (Long) in.readValue(Long.class.getClassLoader());
        this.tariffName = in.readString();
        this.tariffDateEnd = in.readString();
        this.numberTypeId = in.readString();
        this.cityNumber = in.readString();
        this.callsignId = in.readString();
        this.callsign = in.readString();
        // The enum is restored with readSerializable, which works because Java enums are always
        // Serializable.
        this.numberType = (NumberType) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getCallsign() {
        return callsign;
    }

    public String getCallsignId() {
        return callsignId;
    }

    public String getCityNumber() {
        return cityNumber;
    }

    public String getId() {
        return id;
    }

    public String getImsi() {
        return imsi;
    }

    public String getInfo() {
        return info;
    }

    public NumberType getNumberType() {
        return numberType;
    }

    public String getNumberTypeId() {
        return numberTypeId;
    }

    public String getSimType() {
        return simType;
    }

    public Long getTarId() {
        return tarId;
    }

    public String getTariffDateEnd() {
        return tariffDateEnd;
    }

    public String getTariffName() {
        return tariffName;
    }

    public String getValue() {
        return value;
    }

    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }

    public void setCallsignId(String callsignId) {
        this.callsignId = callsignId;
    }

    public void setCityNumber(String cityNumber) {
        this.cityNumber = cityNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNumberType(NumberType numberType) {
        this.numberType = numberType;
    }

    public void setNumberTypeId(String numberTypeId) {
        this.numberTypeId = numberTypeId;
    }

    public void setSimType(String simType) {
        this.simType = simType;
    }

    public void setTarId(Long tarId) {
        this.tarId = tarId;
    }

    public void setTariffDateEnd(String tariffDateEnd) {
        this.tariffDateEnd = tariffDateEnd;
    }

    public void setTariffName(String tariffName) {
        this.tariffName = tariffName;
    }

    public void setValue(String value) {
        this.value = value;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.value);
        dest.writeString(this.info);
        dest.writeString(this.imsi);
        dest.writeString(this.simType);
        dest.writeValue(this.tarId);
        dest.writeString(this.tariffName);
        dest.writeString(this.tariffDateEnd);
        dest.writeString(this.numberTypeId);
        dest.writeString(this.cityNumber);
        dest.writeString(this.callsignId);
        dest.writeString(this.callsign);
        dest.writeSerializable(this.numberType);
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel. It delegates to the
     * Parcel constructor, which fixes the field order.
     */
    public static final Parcelable.Creator<SimCardInfo> CREATOR = new Parcelable.Creator<SimCardInfo>() {
        @Override
        public SimCardInfo createFromParcel(Parcel source) {
            return new SimCardInfo(source);
        }

        @Override
        public SimCardInfo[] newArray(int size) {
            return new SimCardInfo[size];
        }
    };
}
