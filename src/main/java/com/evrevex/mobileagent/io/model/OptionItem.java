/*
 * Mutable Option filled through setters, whose fields back the Option getters directly; pay and
 * total are derived from the stored cost and fee, and pay info falls back to a formatted cost when
 * no explicit text was set.
 */
package com.evrevex.mobileagent.io.model;

import app.ui.DisplayFormats;

public class OptionItem implements Option {

    private String id;
    private long fee;
    private long cost;
    private String title;
    private boolean required;
    private boolean enabled;
    private String payInfo;

    public OptionItem() {
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Creates a new Pay from the current cost and fee on each call, so later setter calls don't
     * change a Pay already returned.
     */
    @Override
    public Pay getPay() {
        return new Pay(cost, fee);
    }

    @Override
    public long getFee() {
        return fee;
    }

    @Override
    public long getCost() {
        return cost;
    }

    /**
     * Sum of fee and cost, e.g. fee 100 and cost 250 give 350.
     */
    @Override
    public long getTotal() {
        return getFee() + getCost();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The serviceType and app arguments are ignored; a non-null payInfo wins over the cost
     * formatted by DisplayFormats, and the fee never appears in the text.
     */
    @Override
    public String getPayInfo(ServiceType serviceType, IApplication app) {
        if(payInfo != null) return payInfo;
        return DisplayFormats.formatKopecksLong(cost);
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
