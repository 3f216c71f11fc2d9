/*
 * Mutable serializable holder for equipment card data in a shape of its own. orderNumber and
 * equipmentCardId are strings, price stands where EquipmentCard has cost, and it adds typeName and
 * regionId while lacking the dates, agent, count and editable flag. Any code moving data between
 * the two classes must therefore convert types and map names itself. It defines no equals or
 * hashCode, so two instances are equal only when they are the same object.
 */
package com.evrevex.mobileagent.io.model.equipment;

import java.io.Serializable;

public class EquipmentCardEntity implements Serializable {
    /**
     * Sets nothing, so every field, including the numeric ones, starts as null rather than zero.
     */
    public EquipmentCardEntity() {
    }

    /**
     * A string here, whereas EquipmentCard keeps orderNumber and equipmentCardId as Long; text
     * that is not a valid number throws NumberFormatException if passed to Long.valueOf.
     */
    private String orderNumber;
    private Long equipmentTypeId;
    private String equipmentCardId;
    private Long marka;
    private String modelEquipmentName;
    private Long operationTypeId;
    private String operationTypeName;
    private Long condition;
    private String stateName;
    private Long stbNumber;
    private String deviceNumber;
    private String serialNumber;
    private String useType;
    private String leasing;
    /**
     * Counterpart of EquipmentCard's cost under a different name; both are Long and may be null.
     */
    private Long price;
    /**
     * An Integer status, the same type EquipmentCard uses, but with no status name carried
     * alongside it.
     */
    private Integer status;
    private String stbName;
    private String typeName;
    /**
     * Among the card types here, only this class has regionId, and it is held as a string.
     */
    private String regionId;

    public Long getCondition() {
        return condition;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getEquipmentCardId() {
        return equipmentCardId;
    }

    public Long getEquipmentTypeId() {
        return equipmentTypeId;
    }

    public String getLeasing() {
        return leasing;
    }

    public Long getMarka() {
        return marka;
    }

    public String getModelEquipmentName() {
        return modelEquipmentName;
    }

    public Long getOperationTypeId() {
        return operationTypeId;
    }

    public String getOperationTypeName() {
        return operationTypeName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Long getPrice() {
        return price;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getStateName() {
        return stateName;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStbName() {
        return stbName;
    }

    public Long getStbNumber() {
        return stbNumber;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUseType() {
        return useType;
    }

    public void setCondition(Long condition) {
        this.condition = condition;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setEquipmentCardId(String equipmentCardId) {
        this.equipmentCardId = equipmentCardId;
    }

    public void setEquipmentTypeId(Long equipmentTypeId) {
        this.equipmentTypeId = equipmentTypeId;
    }

    public void setLeasing(String leasing) {
        this.leasing = leasing;
    }

    public void setMarka(Long marka) {
        this.marka = marka;
    }

    public void setModelEquipmentName(String modelEquipmentName) {
        this.modelEquipmentName = modelEquipmentName;
    }

    public void setOperationTypeId(Long operationTypeId) {
        this.operationTypeId = operationTypeId;
    }

    public void setOperationTypeName(String operationTypeName) {
        this.operationTypeName = operationTypeName;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStbName(String stbName) {
        this.stbName = stbName;
    }

    public void setStbNumber(Long stbNumber) {
        this.stbNumber = stbNumber;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
