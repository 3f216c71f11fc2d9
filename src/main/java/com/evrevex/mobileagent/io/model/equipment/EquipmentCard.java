/*
 * Mutable, serializable, cloneable value object for one equipment card, carrying identifiers,
 * names, price, status, dates, agent and device details as nullable wrappers or strings. Equality
 * and hashing cover every field. This lets isEmpty test a card against a shared all-null instance,
 * and lets cards serve as keys in hash-based collections as long as they are not changed while
 * stored. clone gives a field-by-field copy whose setters can then be used without touching the
 * original.
 */
package com.evrevex.mobileagent.io.model.equipment;

import java.io.Serializable;

public class EquipmentCard implements Serializable, Cloneable {
    private Long orderNumber;
    private Long equipmentTypeId;
    private String typeEquipmentName;
    private Long equipmentCardId;
    private Long marka;
    private String modelEquipmentName;
    private Long condition;
    private Long priceVersionId;
    private Boolean initialFee;
    private String stateName;
    private Long cost;
    /**
     * Kept beside cost and compared on its own in equals, so two cards with the same cost but
     * different costPretty strings are not equal.
     */
    private String costPretty;
    private Long operationTypeId;
    private String operationTypeName;
    private Long stbNumber;
    private String stbName;
    private Integer count;
    /**
     * Dates are held as plain strings and compared by exact text, so the same moment written in
     * two formats makes two cards unequal.
     */
    private String createDate;
    private String changeDate;
    private Integer status;
    private String statusName;
    private Integer isChangeAddress;
    private String leasing;
    private Long agent;
    private String agentName;
    private String deviceNumber;
    private String useType;
    private String serialNumber;
    /**
     * The only primitive field: it starts false, is never null, and takes part in equals, hashCode
     * and therefore isEmpty.
     */
    private boolean editable;

    /**
     * Reference card built by the no-argument constructor, so every wrapper and string field is
     * null and editable is false. isEmpty compares against it. Nothing in this class changes it,
     * and calling a setter on it would change what every card counts as empty.
     */
    private static final EquipmentCard EMPTY = new EquipmentCard();

    /**
     * Leaves every field at its default, and EMPTY depends on this; adding initializers here or on
     * the field declarations would change which cards isEmpty accepts.
     */
    public EquipmentCard() {
    }

    /**
     * Compares all 29 fields in turn and stops at the first difference. For each object field, two
     * nulls match, null against a value does not, and two values match by their own equals, so
     * Long 5 equals Long 5 while strings match only by exact, case-sensitive text.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means an instance of a subclass is never equal to
        // a plain EquipmentCard, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        final EquipmentCard that = (EquipmentCard) o;

        if (editable != that.editable) return false;
        if (orderNumber != null ? !orderNumber.equals(that.orderNumber) : that.orderNumber != null) return false;
        if (equipmentTypeId != null ? !equipmentTypeId.equals(that.equipmentTypeId) : that.equipmentTypeId != null)
            return false;
        if (typeEquipmentName != null ? !typeEquipmentName.equals(that.typeEquipmentName) : that.typeEquipmentName != null)
            return false;
        if (equipmentCardId != null ? !equipmentCardId.equals(that.equipmentCardId) : that.equipmentCardId != null)
            return false;
        if (marka != null ? !marka.equals(that.marka) : that.marka != null) return false;
        if (modelEquipmentName != null ? !modelEquipmentName.equals(that.modelEquipmentName) : that.modelEquipmentName != null)
            return false;
        if (condition != null ? !condition.equals(that.condition) : that.condition != null) return false;
        if (priceVersionId != null ? !priceVersionId.equals(that.priceVersionId) : that.priceVersionId != null)
            return false;
        if (initialFee != null ? !initialFee.equals(that.initialFee) : that.initialFee != null) return false;
        if (stateName != null ? !stateName.equals(that.stateName) : that.stateName != null) return false;
        if (cost != null ? !cost.equals(that.cost) : that.cost != null) return false;
        if (costPretty != null ? !costPretty.equals(that.costPretty) : that.costPretty != null) return false;
        if (operationTypeId != null ? !operationTypeId.equals(that.operationTypeId) : that.operationTypeId != null)
            return false;
        if (operationTypeName != null ? !operationTypeName.equals(that.operationTypeName) : that.operationTypeName != null)
            return false;
        if (stbNumber != null ? !stbNumber.equals(that.stbNumber) : that.stbNumber != null) return false;
        if (stbName != null ? !stbName.equals(that.stbName) : that.stbName != null) return false;
        if (count != null ? !count.equals(that.count) : that.count != null) return false;
        if (createDate != null ? !createDate.equals(that.createDate) : that.createDate != null) return false;
        if (changeDate != null ? !changeDate.equals(that.changeDate) : that.changeDate != null) return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        if (statusName != null ? !statusName.equals(that.statusName) : that.statusName != null) return false;
        if (isChangeAddress != null ? !isChangeAddress.equals(that.isChangeAddress) : that.isChangeAddress != null)
            return false;
        if (leasing != null ? !leasing.equals(that.leasing) : that.leasing != null) return false;
        if (agent != null ? !agent.equals(that.agent) : that.agent != null) return false;
        if (agentName != null ? !agentName.equals(that.agentName) : that.agentName != null) return false;
        if (deviceNumber != null ? !deviceNumber.equals(that.deviceNumber) : that.deviceNumber != null) return false;
        if (useType != null ? !useType.equals(that.useType) : that.useType != null) return false;
        // The last field is returned directly instead of through another if; a null serialNumber
        // on both sides counts as a match.
        return serialNumber != null ? serialNumber.equals(that.serialNumber) : that.serialNumber == null;

    }

    public Long getAgent() {
        return agent;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public Long getCondition() {
        return condition;
    }

    public Long getCost() {
        return cost;
    }

    public String getCostPretty() {
        return costPretty;
    }

    /**
     * May be null, since nothing in this class gives count a value.
     */
    public Integer getCount() {
        return count;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public Long getEquipmentCardId() {
        return equipmentCardId;
    }

    public Long getEquipmentTypeId() {
        return equipmentTypeId;
    }

    /**
     * Returns the Boolean wrapper, which may be null; unboxing it into a boolean without a check
     * throws NullPointerException.
     */
    public Boolean getInitialFee() {
        return initialFee;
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

    public Long getOrderNumber() {
        return orderNumber;
    }

    public Long getPriceVersionId() {
        return priceVersionId;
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

    public String getStatusName() {
        return statusName;
    }

    public String getStbName() {
        return stbName;
    }

    public Long getStbNumber() {
        return stbNumber;
    }

    public String getTypeEquipmentName() {
        return typeEquipmentName;
    }

    public String getUseType() {
        return useType;
    }

    /**
     * Folds the same 29 fields that equals compares, in the same order, as result = 31 * result +
     * fieldHash, using 0 for a null field and 1 or 0 for editable, so equal cards always hash
     * alike. The int arithmetic wraps silently on overflow. With every field null and editable
     * false, each step gives 31 * 0 + 0, so EMPTY and any card equal to it hash to 0.
     */
    @Override
    public int hashCode() {
        int result = (editable ? 1 : 0);
        result = 31 * result + (orderNumber != null ? orderNumber.hashCode() : 0);
        result = 31 * result + (equipmentTypeId != null ? equipmentTypeId.hashCode() : 0);
        result = 31 * result + (typeEquipmentName != null ? typeEquipmentName.hashCode() : 0);
        result = 31 * result + (equipmentCardId != null ? equipmentCardId.hashCode() : 0);
        result = 31 * result + (marka != null ? marka.hashCode() : 0);
        result = 31 * result + (modelEquipmentName != null ? modelEquipmentName.hashCode() : 0);
        result = 31 * result + (condition != null ? condition.hashCode() : 0);
        result = 31 * result + (priceVersionId != null ? priceVersionId.hashCode() : 0);
        result = 31 * result + (initialFee != null ? initialFee.hashCode() : 0);
        result = 31 * result + (stateName != null ? stateName.hashCode() : 0);
        result = 31 * result + (cost != null ? cost.hashCode() : 0);
        result = 31 * result + (costPretty != null ? costPretty.hashCode() : 0);
        result = 31 * result + (operationTypeId != null ? operationTypeId.hashCode() : 0);
        result = 31 * result + (operationTypeName != null ? operationTypeName.hashCode() : 0);
        result = 31 * result + (stbNumber != null ? stbNumber.hashCode() : 0);
        result = 31 * result + (stbName != null ? stbName.hashCode() : 0);
        result = 31 * result + (count != null ? count.hashCode() : 0);
        result = 31 * result + (createDate != null ? createDate.hashCode() : 0);
        result = 31 * result + (changeDate != null ? changeDate.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (statusName != null ? statusName.hashCode() : 0);
        result = 31 * result + (isChangeAddress != null ? isChangeAddress.hashCode() : 0);
        result = 31 * result + (leasing != null ? leasing.hashCode() : 0);
        result = 31 * result + (agent != null ? agent.hashCode() : 0);
        result = 31 * result + (agentName != null ? agentName.hashCode() : 0);
        result = 31 * result + (deviceNumber != null ? deviceNumber.hashCode() : 0);
        result = 31 * result + (useType != null ? useType.hashCode() : 0);
        result = 31 * result + (serialNumber != null ? serialNumber.hashCode() : 0);
        return result;
    }

    /**
     * Getter for the value set through setChangeAddress. It returns the nullable Integer rather
     * than a boolean, so callers must check for null and compare the number themselves.
     */
    public Integer isChangeAddress() {
        return isChangeAddress;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * True only when every field equals EMPTY's, that is, all wrappers and strings are null and
     * editable is false. For example, a new card after setCount(0) is not empty, since 0 differs
     * from null, and neither is one after setEditable(true).
     */
    public boolean isEmpty() {
        return equals(EquipmentCard.EMPTY);
    }

    public void setAgent(Long agent) {
        this.agent = agent;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    /**
     * Writes the isChangeAddress field; the setter name drops the field's is prefix.
     */
    public void setChangeAddress(Integer changeAddress) {
        isChangeAddress = changeAddress;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public void setCondition(Long condition) {
        this.condition = condition;
    }

    public void setCost(Long cost) {
        this.cost = cost;
    }

    public void setCostPretty(String costPretty) {
        this.costPretty = costPretty;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setEquipmentCardId(Long equipmentCardId) {
        this.equipmentCardId = equipmentCardId;
    }

    public void setEquipmentTypeId(Long equipmentTypeId) {
        this.equipmentTypeId = equipmentTypeId;
    }

    public void setInitialFee(Boolean initialFee) {
        this.initialFee = initialFee;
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

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPriceVersionId(Long priceVersionId) {
        this.priceVersionId = priceVersionId;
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

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStbName(String stbName) {
        this.stbName = stbName;
    }

    public void setStbNumber(Long stbNumber) {
        this.stbNumber = stbNumber;
    }

    public void setTypeEquipmentName(String typeEquipmentName) {
        this.typeEquipmentName = typeEquipmentName;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    /**
     * Object.clone copies each field reference into a new card of the same class. All fields are
     * immutable wrappers, strings or a primitive, so later setter calls on either card leave the
     * other unchanged, and the copy equals the source until one of them is modified.
     */
    @Override
    public EquipmentCard clone() {
        try {
            return (EquipmentCard) super.clone();
        } catch (CloneNotSupportedException e) {
            throw (new InternalError(e.toString()));
        }
    }
}
