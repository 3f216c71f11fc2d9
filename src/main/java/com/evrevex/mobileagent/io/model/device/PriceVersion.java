/*
 * Serializable price version: id, name, action name and action ids, used flag, condition id,
 * validity period as text, and its list of prices. Only getActionId holds logic; the rest are
 * plain accessors.
 */
package com.evrevex.mobileagent.io.model.device;

import java.io.Serializable;
import java.util.List;

/**
 * Версия прайса
 */
public class PriceVersion implements Serializable {

    private Long versionId;

    private String name;

    private String actionName;

    private List<Integer> actions;

    /**
     * Defaults to false when never set.
     */
    private boolean used;

    /**
     * Primitive, so an unset condition reads 0 and cannot be told apart from a real 0.
     */
    private int conditionId;

    /**
     * Kept as raw text; it is not parsed here.
     */
    private String validityPeriod;

    private List<Price> prices;

    /**
     * Returns the first action id, or null when the list is null or empty; for example, actions
     * [7, 9] give 7 and later entries are ignored.
     */
    public Integer getActionId() {
        return actions != null && actions.size() > 0 ? actions.get(0) : null;
    }

    public String getActionName() {
        return actionName;
    }

    public List<Integer> getActions() {
        return actions;
    }

    public int getConditionId() {
        return conditionId;
    }

    public String getName() {
        return name;
    }

    public List<Price> getPrices() {
        return prices;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public Long getVersionId() {
        return versionId;
    }

    public boolean isUsed() {
        return used;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActions(List<Integer> actions) {
        this.actions = actions;
    }

    public void setConditionId(int conditionId) {
        this.conditionId = conditionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    public void setVersionId(Long versionId) {
        this.versionId = versionId;
    }
}
