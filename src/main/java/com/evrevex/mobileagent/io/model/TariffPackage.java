/*
 * Models a channel package offered as a tariff option, with a flat cost and fee, an optional
 * channel count and a Type. Type sorts packages into base, extra and maximum kinds and is resolved
 * either from a display name or from numeric tags. getDescription and getPayInfo combine the
 * channel count text with a price label taken from the application's totals. Base packages whose
 * tariffType is anything but 1 show no price. Equality uses id, techId, cost and fee.
 */
package com.evrevex.mobileagent.io.model;

import app.ui.DisplayFormats;

import com.evrevex.mobileagent.util.PluralUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class TariffPackage implements Serializable, Option, Related {
    private String id;
    private String title;
    private Integer tariffType;
    private long cost;
    private long fee;
    private boolean required;
    private boolean enabled;
    private Integer techId;
    private List<Relation> relations;
    private Integer channelNumber;
    private Type type;

    /**
     * True for a null tariffType and for every value other than 1; only tariffType 1 makes a base
     * package show its price.
     */
    private boolean isNormal() {
        return tariffType == null || tariffType != 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TariffPackage that = (TariffPackage) o;

        // Equality checks cost and fee as well as id and techId, so the same package at a
        // different price is a different object for sets and maps.
        if (cost != that.cost) return false;
        if (fee != that.fee) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (techId != null) {
            return techId.equals(that.techId);
        } else {
            return that.techId == null;
        }

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        // Each long is folded to an int by XOR-ing its high and low halves, using the same fields
        // that equals compares.
        result = 31 * result + (int) (cost ^ (cost >>> 32));
        result = 31 * result + (int) (fee ^ (fee >>> 32));
        result = 31 * result + (techId != null ? techId.hashCode() : 0);
        return result;
    }

    /**
     * Null when no channel count is set; otherwise the count is formatted with the word form that
     * PluralUtils picks for that number.
     */
    public String getChannelInfo() {
        return channelNumber == null ? null
                : PluralUtils.formatWithNumber(channelNumber,
                        PluralUtils.CHANNEL_FORMS[PluralUtils.pluralFormIndex(channelNumber)]);
    }

    public Integer getChannelNumber() {
        return channelNumber;
    }

    @Override
    public long getCost() {
        return cost;
    }

    /**
     * Chooses the text by type. A base package with tariffType other than 1 shows only the channel
     * text, which may be null. A base package with tariffType 1, or an extra or maximum package,
     * shows "channels - price", or just the price when there is no channel text. Any other type,
     * including UNKNOWN and null, yields an empty string. For an extra package with 12 channels
     * the result is the 12-channel text, a dash and the monthly price.
     */
    public String getDescription(ServiceType serviceType, IApplication application) {
        if (type == Type.BASE) {
            if (isNormal()) {
                return getChannelInfo();
            } else {
                if (JsonStringUtils.isNotEmpty(getChannelInfo())) {
                    return getChannelInfo() + " - " + getPayInfo(serviceType, application);
                } else {
                    return getPayInfo(serviceType, application);
                }
            }
        }
        if (type != Type.EXTRA && type != Type.MAX) {
            return "";
        }
        if (JsonStringUtils.isNotEmpty(getChannelInfo())) {
            return getChannelInfo() + " - " + getPayInfo(serviceType, application);
        } else {
            return getPayInfo(serviceType, application);
        }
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
        // Builds a new Pay from the fields on each call, so changing the returned object does not
        // change this package.
        return new Pay(cost, fee);
    }

    @Override
    public String getPayInfo(ServiceType serviceType, IApplication application) {
        // Same rule as getDescription: base packages with tariffType other than 1 carry no price
        // label.
        if (type == Type.BASE && isNormal()) return "";
        return DisplayFormats.formatRublesPerMonthLong(application.getTotal(serviceType, this).fee);
    }

    @Override
    public List<Relation> getRelations() {
        return relations != null ? relations : Collections.<Relation>emptyList();
    }

    public Integer getTariffType() {
        return tariffType;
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

    public Type getType() {
        return type;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    public void setChannelNumber(Integer channelNumber) {
        this.channelNumber = channelNumber;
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

    public void setTariffType(Integer tariffType) {
        this.tariffType = tariffType;
    }

    public void setTechId(Integer techId) {
        this.techId = techId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public enum Type {
        MAX(new int[]{705}, "Максимальный"),
        BASE(new int[]{709, 731}, "Основной", "Пакеты телеканалов"),
        EXTRA(new int[]{704, 732}, "Дополнительный", "Дополнительные пакеты телеканалов"),
        UNKNOWN(new int[]{Integer.MIN_VALUE}, "");

        private final String[] synonyms;
        private final int[] tags;

        Type(int[] tags, String... synonyms) {
            this.tags = tags;
            this.synonyms = synonyms;
        }

        /**
         * A value containing "основн" in lower case maps to BASE before any synonym check, so any
         * longer name with that stem also counts as base. Otherwise the first type in declaration
         * order with a synonym equal to the value, ignoring case, wins. Null or unmatched values
         * give UNKNOWN.
         */
        public static Type getByName(String value) {
            if (value != null && value.toLowerCase().contains("основн")) {
                return BASE;
            }
            for (Type type : Type.values()) {
                if (type.synonyms != null) {
                    for (String synonym : type.synonyms) {
                        if (synonym.equalsIgnoreCase(value)) {
                            return type;
                        }
                    }
                }
            }
            return UNKNOWN;
        }

        /**
         * Types are tried in declaration order, and each type checks every given tag, so the type
         * order settles ties. For example, tags [731, 705] give MAX because MAX is checked before
         * BASE. A null list or a list with no matching tag gives UNKNOWN.
         */
        public static Type getByTags(List<Integer> tags) {
            if (tags != null) {
                for (Type type : Type.values()) {
                    for (int tag : tags) {
                        if (type.tags != null) {
                            for (int typeTag : type.tags) {
                                if (tag == typeTag) {
                                    return type;
                                }
                            }
                        }
                    }
                }
            }
            return UNKNOWN;
        }
    }
}
