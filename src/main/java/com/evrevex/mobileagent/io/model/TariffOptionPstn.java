/*
 * Models one phone-line tariff option, or a group whose nested options are themselves
 * TariffOptionPstn. It is filled either by Gson from JSON, with the id taken from "label" and the
 * group flag from "is_group", or by copying a TariffOption. getOptionById searches such a tree for
 * a leaf by id, descending into groups. Prices come from the held Pay object: the fee adds the
 * optional line usage fee, and the total is fee plus cost. Equality and hashing rest only on id
 * and techId, so options that differ in title or price but share both compare equal.
 */
package com.evrevex.mobileagent.io.model;

import app.ui.DisplayFormats;

import com.evrevex.mobileagent.util.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TariffOptionPstn implements Serializable, Option, Related {

    @SerializedName("label")
    private String id;

    private Integer techId;
    private String title;
    private String commentLong;
    private String comment;
    private boolean required;
    private boolean enabled;

    private Pay pay;

    @SerializedName("is_group")
    private boolean group;

    private List<TariffOptionPstn> options;

    private Integer overflowFee;
    private Integer lineUsageFee;
    private String minuteCount;

    private List<Relation> relations;

    public TariffOptionPstn() {
    }

    /**
     * Depth-first search that returns the first non-group option whose id equals optionId; a
     * group's own id is never compared. For options [group{a, b}, c] and id "b", the group is
     * entered, a fails and b is returned. Gives null when optionId is null, when the list is empty
     * per CollectionUtils.isEmpty, or when nothing matches.
     */
    public static Option getOptionById(String optionId, List<TariffOptionPstn> options) {
        if (optionId == null || CollectionUtils.isEmpty(options))
            return null;
        for (TariffOptionPstn option : options) {
            if (option.isGroup()) {
                // A group with no children returns null from the guard above, so the loop moves on
                // to the next sibling.
                Option found = getOptionById(optionId, option.getOptions());
                if (found != null)
                    return found;
            } else {
                if (optionId.equals(option.getId()))
                    return option;
            }
        }
        return null;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentLong() {
        return commentLong;
    }

    @Override
    public long getCost() {
        return pay.cost;
    }

    @Override
    public long getFee() {
        // The line usage fee is folded into the monthly fee: pay.fee 300 with lineUsageFee 50
        // gives 350, and getTotal then adds cost on top. Without a line usage fee only pay.fee is
        // returned.
        if (this.lineUsageFee != null) {
            return pay.fee + lineUsageFee;
        }
        return pay.fee;
    }

    @Override
    public String getId() {
        return id;
    }

    public Integer getLineUsageFee() {
        return lineUsageFee;
    }

    public String getMinuteCount() {
        return minuteCount;
    }

    public List<TariffOptionPstn> getOptions() {
        return options;
    }

    public Integer getOverflowFee() {
        return overflowFee;
    }

    @Override
    public Pay getPay() {
        return pay;
    }

    @Override
    public String getPayInfo(ServiceType serviceType, IApplication application) {
        // The label comes from the fee the application totals for this option in the given service
        // type, not directly from this option's own fee.
        return DisplayFormats.formatRublesPerMonthLong(application.getTotal(serviceType, this).fee);
    }

    @Override
    public List<Relation> getRelations() {
        // A null relations list is reported as an empty list, so callers can iterate without a
        // null check.
        return relations != null ? relations : Collections.<Relation>emptyList();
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
        return getFee() + getCost();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isGroup() {
        return group;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentLong(String commentLong) {
        this.commentLong = commentLong;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLineUsageFee(Integer lineUsageFee) {
        this.lineUsageFee = lineUsageFee;
    }

    public void setMinuteCount(String minuteCount) {
        this.minuteCount = minuteCount;
    }

    public void setOptions(List<TariffOptionPstn> options) {
        this.options = options;
    }

    public void setOverflowFee(Integer overflowFee) {
        this.overflowFee = overflowFee;
    }

    public void setPay(Pay pay) {
        this.pay = pay;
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

    /**
     * Converts a TariffOption, converting child options recursively so that a whole group tree
     * becomes TariffOptionPstn. The relations list is the same reference as the source's. Pay is a
     * new object holding the source's cost and fee. techId, overflowFee, lineUsageFee and
     * minuteCount are not copied and stay null, so the converted option's fee equals pay.fee.
     */
    public TariffOptionPstn(TariffOption option) {
        this.id = option.getId();
        this.title = option.getTitle();
        this.commentLong = option.getCommentLong();
        this.comment = option.getComment();
        this.required = option.isRequired();
        this.enabled = option.isEnabled();

        List<TariffOption> tempOptions = option.getOptions();
        // Children stay null, not empty, when the source has none.
        if (tempOptions != null) {
            this.options = new ArrayList<TariffOptionPstn>();
            for (TariffOption tempOption : tempOptions) {
                this.options.add(new TariffOptionPstn(tempOption));
            }
        }

        this.relations = option.getRelations();
        this.pay = new Pay(option.getPay().cost, option.getPay().fee);
        this.group = option.isGroup();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TariffOptionPstn that = (TariffOptionPstn) o;

        // Two options with equal ids and both techIds null are equal; hashCode below uses the same
        // two fields.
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
        result = 31 * result + (techId != null ? techId.hashCode() : 0);
        return result;
    }
}
