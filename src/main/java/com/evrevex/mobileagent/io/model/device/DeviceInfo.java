/*
 * Serializable flat record of one chosen device offer: type codes and name, SIM flag, selected
 * model, price version id, action id and name, chosen Price and an initial-fee flag. Unlike Device
 * it holds single selected values rather than lists, and it has no logic beyond its accessors.
 */
package com.evrevex.mobileagent.io.model.device;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    /**
     * Boxed Long, so an unset version stays null rather than reading as zero.
     */
    private Long versionId;
    /**
     * Код устройства
     */
    private Integer typeId;
    /**
     * Наименование устройства
     */
    private String typeName;
    /**
     * Код родительского устройства
     */
    private Integer parentTypeId;

    /**
     * Sim устройство
     */
    private boolean isSim;

    /**
     * Boxed, so a missing model reads null rather than zero.
     */
    private Long modelId;

    private String modelName;

    /**
     * Same type as PriceVersion.getActionId, which yields the first listed action or null.
     */
    private Integer actionId;

    private String actionName;

    /**
     * A single chosen Price, not the full list found on a PriceVersion.
     */
    private Price price;

    /**
     * Primitive flag, false until set, read through hasInitialFee rather than an is-prefixed
     * getter.
     */
    private boolean initialFee;

    public Integer getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public Long getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public Integer getParentTypeId() {
        return parentTypeId;
    }

    public Price getPrice() {
        return price;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public Long getVersionId() {
        return versionId;
    }

    public boolean hasInitialFee() {
        return initialFee;
    }

    public boolean isSim() {
        return isSim;
    }

    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setInitialFee(boolean initialFee) {
        this.initialFee = initialFee;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setParentTypeId(Integer parentTypeId) {
        this.parentTypeId = parentTypeId;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public void setSim(boolean sim) {
        isSim = sim;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setVersionId(Long versionId) {
        this.versionId = versionId;
    }
}
