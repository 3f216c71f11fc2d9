/*
 * Holds the IPTV option set as read by Gson: packages, subscriptions, tariff options, tag lists,
 * grouped devices, extra service groups, two discount sets, costs and a tariff type. The
 * SerializedName annotations map JSON keys that differ from the field names. List getters swap a
 * null field for an immutable empty list but otherwise return the stored list itself, so changes
 * made through it reach this object, and the setters store the given lists without copying.
 */
package com.evrevex.mobileagent.io.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OptionsIptv extends Options implements Serializable {

    @SerializedName("packets")
    private List<TariffPackage> packages;

    @SerializedName("subscriptInfo")
    private List<Subscription> subscriptions;

    private List<TariffOption> options;

    private Map<String, List<Integer>> optionTags;

    @SerializedName("deviceNew")
    private List<List<Device>> devices;

    @SerializedName("addServices")
    private List<ExtraServiceGroup> extraServiceGroups;

    @SerializedName("optionDiscount")
    private Discounts optionDiscounts;

    @SerializedName("packetDiscount")
    private Discounts packageDiscounts;

    private Costs costs;

    /**
     * Null or 0 marks the common tariff; see isCommonTariff.
     */
    private Integer tariffType;

    public Costs getCosts() {
        return costs;
    }

    /**
     * The empty list given back for a null field is immutable, so adding to it throws
     * UnsupportedOperationException.
     */
    public List<List<Device>> getDevices() {
        return devices != null ? devices : Collections.<List<Device>>emptyList();
    }

    public List<ExtraServiceGroup> getExtraServiceGroups() {
        return extraServiceGroups != null ? extraServiceGroups : Collections.<ExtraServiceGroup>emptyList();
    }

    public Discounts getOptionDiscounts() {
        return optionDiscounts;
    }

    public List<TariffOption> getOptions() {
        return options != null ? options : Collections.<TariffOption>emptyList();
    }

    /**
     * Null when no tag map is set or the id has no entry.
     */
    public List<Integer> getOptionsTagsById(String id) {
        return optionTags == null ? null : optionTags.get(id);
    }

    public Discounts getPackageDiscounts() {
        return packageDiscounts;
    }

    public List<TariffPackage> getPackages() {
        return packages != null ? packages : Collections.<TariffPackage>emptyList();
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions != null ? subscriptions : Collections.<Subscription>emptyList();
    }

    public Integer getTariffType() {
        return tariffType;
    }

    /**
     * True for a null or zero tariff type, e.g. 0 gives true and 2 gives false.
     */
    public boolean isCommonTariff() {
        return tariffType == null || tariffType == 0;
    }

    public void setExtraServiceGroups(List<ExtraServiceGroup> groups) {
        this.extraServiceGroups = groups;
    }

    public void setOptionTags(Map<String, List<Integer>> optionTags) {
        this.optionTags = optionTags;
    }

    public void setOptions(List<TariffOption> options) {
        this.options = options;
    }

    public void setPackages(List<TariffPackage> packages) {
        this.packages = packages;
    }

    public void setSubscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setTariffType(Integer tariffType) {
        this.tariffType = tariffType;
    }

    /**
     * Prints techList, costs, packages, subscriptions, extra service groups, both discount sets,
     * devices and tariffType; options and optionTags are not printed.
     */
    @Override
    public String toString() {
        return "OptionsIptv{" +
                "techList=" + getTechList() +
                ", costs=" + costs +
                ", packages=" + packages +
                ", subscriptions=" + subscriptions +
                ", extraServiceGroups=" + extraServiceGroups +
                ", optionDiscounts=" + optionDiscounts +
                ", packageDiscounts=" + packageDiscounts +
                ", devices=" + devices +
                ", tariffType=" + tariffType +
                '}';
    }
}
