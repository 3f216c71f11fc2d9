package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category of SIM tariffs from the order info directory, with the tariffs it holds.
 */
public class TariffCategorySim implements Serializable, Parcelable {
    private String id;
    private String name;
    private List<TariffSim> tariffs;

    public TariffCategorySim() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TariffSim> getTariffs() {
        return tariffs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTariffs(List<TariffSim> tariffs) {
        this.tariffs = tariffs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.tariffs);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    public TariffCategorySim(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.tariffs = in.createTypedArrayList(TariffSim.CREATOR);
    }

    public static final Creator<TariffCategorySim> CREATOR = new Creator<TariffCategorySim>() {
        @Override
        public TariffCategorySim createFromParcel(Parcel source) {
            return new TariffCategorySim(source);
        }

        @Override
        public TariffCategorySim[] newArray(int size) {
            return new TariffCategorySim[size];
        }
    };
}
