package com.evrevex.mobileagent.io.model;

import app.ui.DisplayFormats;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A TV subscription offered with an IPTV or Wink service. Like the other options, its identity is
 * id plus techId; state 2 marks one that is not offered.
 */
public class Subscription implements Serializable, Option, Related {
    private String id;
    private String title;
    private long cost;
    private long fee;
    private boolean required;
    private boolean enabled;
    private Integer techId;
    private int state;
    private List<Relation> relations;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Subscription that = (Subscription) o;

        return !(id != null ? !id.equals(that.id) : that.id != null)
                && !(techId != null ? !techId.equals(that.techId) : that.techId != null);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (techId != null ? techId.hashCode() : 0);
        return result;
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
        return new Pay(cost, fee);
    }

    @Override
    public String getPayInfo(ServiceType serviceType, IApplication app) {
        return DisplayFormats.formatRublesPerMonthLong(app.getTotal(serviceType, this).fee);
    }

    @Override
    public List<Relation> getRelations() {
        return relations != null ? relations : Collections.<Relation>emptyList();
    }

    public int getState() {
        return state;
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
        return fee + cost;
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

    public void setRelations(List<Relation> relations) {
        this.relations = relations;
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
