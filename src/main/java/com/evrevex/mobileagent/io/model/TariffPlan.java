/*
 * Holds a tariff plan as read by Gson, with its version, active dates, tags, options and bundled
 * tariffs, and passes it between Android components as a Parcelable. As a DirectoryEntity it
 * reports the plan id and title as entity id and name. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, because Parcel reads values back purely by
 * position. Adding a field means changing both.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrevex.mobileagent.util.UnescapeHtmlAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TariffPlan implements Serializable, Parcelable, DirectoryEntity {

    /**
     * Gson fills versionId from either the "versionId" or the "version" key.
     */
    @SerializedName(value = "versionId", alternate = {"version"})
    private Long versionId;
    private String id;
    /**
     * Gson reads title through UnescapeHtmlAdapter instead of its default string handling.
     */
    @JsonAdapter(UnescapeHtmlAdapter.class)
    private String title;
    @SerializedName("asrTariffId")
    private String asrTariffId;
    private String activeFrom;
    private String activeTill;
    private Integer techId;
    private List<Integer> tags;
    private List<TariffOption> options;
    private List<Package.Tariff> tariffs;
    private Long fee;
    private boolean isPack;
    private boolean isConvergent;

    public TariffPlan() {
    }

    public String getActiveFrom() {
        return activeFrom;
    }

    public String getActiveTill() {
        return activeTill;
    }

    public String getAsrTariffId() {
        return asrTariffId;
    }

    @Override
    public String getEntityId() {
        return id;
    }

    @Override
    public String getEntityName() {
        return title;
    }

    public Long getFee() {
        return fee;
    }

    public String getId() {
        return id;
    }

    public List<TariffOption> getOptions() {
        return options;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public List<Package.Tariff> getTariffs() {
        return tariffs;
    }

    public Integer getTechId() {
        return techId;
    }

    public String getTitle() {
        return title;
    }

    public Long getVersionId() {
        return versionId;
    }

    public boolean isConvergent() {
        return isConvergent;
    }

    public boolean isPack() {
        return isPack;
    }

    public void setActiveFrom(String activeFrom) {
        this.activeFrom = activeFrom;
    }

    public void setActiveTill(String activeTill) {
        this.activeTill = activeTill;
    }

    public void setAsrTariffId(String asrTariffId) {
        this.asrTariffId = asrTariffId;
    }

    public void setConvergent(boolean convergent) {
        isConvergent = convergent;
    }

    public void setFee(Long fee) {
        this.fee = fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOptions(List<TariffOption> options) {
        this.options = options;
    }

    public void setPack(boolean pack) {
        isPack = pack;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }

    public void setTariffs(List<Package.Tariff> tariffs) {
        this.tariffs = tariffs;
    }

    public void setTechId(Integer techId) {
        this.techId = techId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionId(Long versionId) {
        this.versionId = versionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed fields go through writeValue so that a null survives the round trip, which
        // writeLong or writeInt could not do.
        dest.writeValue(this.versionId);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.asrTariffId);
        dest.writeString(this.activeFrom);
        dest.writeString(this.activeTill);
        dest.writeValue(this.techId);
        dest.writeList(this.tags);
        dest.writeList(this.options);
        dest.writeList(this.tariffs);
        dest.writeValue(this.fee);
        // Booleans are stored as one byte each, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isPack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isConvergent ? (byte) 1 : (byte) 0);
    }

    public TariffPlan(Parcel in) {
        // readValue needs a class loader to rebuild the value; the boxed type's loader is used.
        this.versionId = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readString();
        this.title = in.readString();
        this.asrTariffId = in.readString();
        this.activeFrom = in.readString();
        this.activeTill = in.readString();
        this.techId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each list is created before readList fills it, so after unparcelling tags, options and
        // tariffs are never null.
        this.tags = new ArrayList<>();
        in.readList(this.tags, Integer.class.getClassLoader());
        this.options = new ArrayList<>();
        in.readList(this.options, TariffOption.class.getClassLoader());
        this.tariffs = new ArrayList<>();
        in.readList(this.tariffs, Package.Tariff.class.getClassLoader());
        this.fee = (Long) in.readValue(Long.class.getClassLoader());
        this.isPack = in.readByte() != 0;
        this.isConvergent = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild TariffPlan objects and arrays from a Parcel;
     * Parcelable requires its name and type.
     */
    public static final Creator<TariffPlan> CREATOR = new Creator<TariffPlan>() {
        @Override
        public TariffPlan createFromParcel(Parcel source) {
            return new TariffPlan(source);
        }

        @Override
        public TariffPlan[] newArray(int size) {
            return new TariffPlan[size];
        }
    };

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TariffPlan{");
        sb.append("id='").append(id).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", tags=").append(tags);
        sb.append('}');
        return sb.toString();
    }
}
