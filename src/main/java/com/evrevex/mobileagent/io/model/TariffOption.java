package com.evrevex.mobileagent.io.model;

import app.ui.DisplayFormats;

import com.evrevex.mobileagent.util.CollectionUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Option of an internet or IPTV tariff, built by TariffOptionConverter. A group holds nested
 * options; a plain option carries its pay, its pays per technology, comments and relations.
 * Equality and hashing use only id, so a selection keeps an option read again from JSON.
 */
public class TariffOption implements Serializable, Option, Related {

    private String id;
    private String title;
    private String commentLong;
    private String comment;
    private boolean required;
    private boolean enabled;
    private boolean group;
    /** The base internet option: the one a package's base internet discount prices. */
    private boolean base;
    private List<TariffOption> options;
    private Pays pays;
    private Pay pay;
    private List<Relation> relations;
    private Integer maxSpeed;

    public TariffOption() {
    }

    /**
     * Returns null when optionId is null or the list is null or empty. A group is searched in
     * place of its own id.
     */
    public static Option getOptionById(String optionId, List<TariffOption> options) {
        if (optionId == null || CollectionUtils.isEmpty(options))
            return null;
        for (TariffOption option : options) {
            if (option.isGroup()) {
                Option found = getOptionById(optionId, option.getOptions());
                if (found != null)
                    return found;
            } else if (optionId.equals(option.getId())) {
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
        return pay.fee;
    }

    @Override
    public String getId() {
        return id;
    }

    public Integer getMaxSpeed() {
        return maxSpeed;
    }

    public List<TariffOption> getOptions() {
        return options;
    }

    @Override
    public Pay getPay() {
        return pay;
    }

    /**
     * The pay for one technology, or null when the technology has no entry.
     */
    public Pay getPay(Technology technology) {
        return pays.getPay(technology);
    }

    public Pays getPays() {
        return pays;
    }

    @Override
    public String getPayInfo(ServiceType serviceType, IApplication application) {
        return DisplayFormats.formatRublesPerMonthLong(application.getTotal(serviceType, this).fee);
    }

    @Override
    public List<Relation> getRelations() {
        // Never returns null, so callers can iterate without a check.
        return relations != null ? relations : Collections.<Relation>emptyList();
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

    public boolean isBase() {
        return base;
    }

    public boolean isGroup() {
        return group;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    public void setBase(boolean base) {
        this.base = base;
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

    public void setMaxSpeed(Integer maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setOptions(List<TariffOption> options) {
        this.options = options;
    }

    public void setPay(Pay pay) {
        this.pay = pay;
    }

    public void setPays(Pays pays) {
        this.pays = pays;
    }

    public void setRelations(List<Relation> relations) {
        this.relations = relations;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TariffOption that = (TariffOption) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
