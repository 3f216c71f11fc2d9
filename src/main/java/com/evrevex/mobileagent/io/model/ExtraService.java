/*
 * An extra service offered as an Option, with a one-off cost, a monthly fee, and flags for whether
 * it is enabled and required, which Gson reads from isEnabled and isRequired. Its identity is the
 * pair of id and technology id, so one service id under two technologies counts as two services.
 * getPayInfo formats a fee taken from the application's total for this option rather than the
 * stored fee.
 */
package com.evrevex.mobileagent.io.model;

import app.ui.DisplayFormats;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtraService implements Option, Serializable {
    private String id;
    private String title;
    private long fee;
    private long cost;
    @SerializedName("isEnabled")
    private boolean enabled;
    @SerializedName("isRequired")
    private boolean required;
    private Integer techId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExtraService that = (ExtraService) o;

        // Both id and techId must match, with two nulls counting as a match.
        return !(id != null ? !id.equals(that.id) : that.id != null)
                && !(techId != null ? !techId.equals(that.techId) : that.techId != null);

    }

    @Override
    public long getCost() {
        return cost;
    }

    @Override
    public long getFee() {
        return fee;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Pay getPay() {
        // Arguments go in cost-then-fee order, as in Holder.getPay.
        return new Pay(cost, fee);
    }

    @Override
    public String getPayInfo(ServiceType serviceType, IApplication app) {
        // The shown fee comes from app.getTotal for this service type, so it reflects what the
        // application computes rather than this object's fee field; app must not be null.
        return DisplayFormats.formatRublesPerMonthLong(app.getTotal(serviceType, this).fee);
    }

    public Integer getTechId() {
        return techId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getTotal() {
        // Raw sum of the stored fields, which can differ from the value getPayInfo shows.
        return fee + cost;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (techId != null ? techId.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setTechId(Integer techId) {
        this.techId = techId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
