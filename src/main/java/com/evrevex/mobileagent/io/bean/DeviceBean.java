/*
 * Serializable device line of an order, held in OrderBean.devices, with private fields reached
 * only through getters and setters. The nested AddServiceInfo describes an additional service with
 * its own id, schema, cost, fee and price version, and DeviceCardBean reuses that type. Equality
 * and hashing look only at deviceId, so collections treat two beans with the same deviceId as one
 * device whatever their prices or counts.
 */
package com.evrevex.mobileagent.io.bean;

import app.binding.FieldName;

import java.io.Serializable;

public class DeviceBean implements Serializable {

    /**
     * Plain mutable holder; every field is a nullable wrapper or String, so each getter may return
     * null.
     */
    public static class AddServiceInfo implements Serializable {

        private Integer id;
        private Integer schemaId;
        private String name;
        private Long cost;
        private Long fee;
        private String validityPeriod;
        private Long priceVersionId;

        public Long getCost() {
            return cost;
        }

        public Long getFee() {
            return fee;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Long getPriceVersionId() {
            return priceVersionId;
        }

        public Integer getSchemaId() {
            return schemaId;
        }

        public String getValidityPeriod() {
            return validityPeriod;
        }

        public void setCost(Long cost) {
            this.cost = cost;
        }

        public void setFee(Long fee) {
            this.fee = fee;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPriceVersionId(Long priceVersionId) {
            this.priceVersionId = priceVersionId;
        }

        public void setSchemaId(Integer schemaId) {
            this.schemaId = schemaId;
        }

        public void setValidityPeriod(String validityPeriod) {
            this.validityPeriod = validityPeriod;
        }
    }

    /**
     * Twelve fields carry FieldName; initialFee and addServiceInfo are the two left unmarked.
     */
    @FieldName private Long marka;
    @FieldName private Long cost;
    /**
     * count, useScheme and isSecondHand are ints that default to 0, while the other marked fields
     * are wrappers that stay null until set.
     */
    @FieldName private int count;
    @FieldName private String deviceName;
    @FieldName private Integer deviceId;
    @FieldName private Long actionId;
    @FieldName private Long fee;
    @FieldName private Long initCost;
    @FieldName private Long feeWithInit;
    @FieldName private Long priceVersion;
    @FieldName private int useScheme;
    @FieldName private int isSecondHand;
    /**
     * Nullable Boolean: a caller that unboxes getInitialFee to boolean throws NullPointerException
     * when it was never set.
     */
    private Boolean initialFee;
    /**
     * setAddServiceInfo stores the given reference, so later changes to that object show through
     * this bean.
     */
    private AddServiceInfo addServiceInfo;

    public Long getActionId() {
        return actionId;
    }

    public AddServiceInfo getAddServiceInfo() {
        return addServiceInfo;
    }

    public Long getCost() {
        return cost;
    }

    public int getCount() {
        return count;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Long getFee() {
        return fee;
    }

    public Long getFeeWithInit() {
        return feeWithInit;
    }

    public Long getInitCost() {
        return initCost;
    }

    public Boolean getInitialFee() {
        return initialFee;
    }

    public int getIsSecondHand() {
        return isSecondHand;
    }

    public Long getMarka() {
        return marka;
    }

    public Long getPriceVersion() {
        return priceVersion;
    }

    public int getUseScheme() {
        return useScheme;
    }

    public void setActionId(Long actionId) {
        this.actionId = actionId;
    }

    public void setAddServiceInfo(AddServiceInfo addServiceInfo) {
        this.addServiceInfo = addServiceInfo;
    }

    public void setCost(Long cost) {
        this.cost = cost;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFee(Long fee) {
        this.fee = fee;
    }

    public void setFeeWithInit(Long feeWithInit) {
        this.feeWithInit = feeWithInit;
    }

    public void setInitCost(Long initCost) {
        this.initCost = initCost;
    }

    public void setInitialFee(Boolean initialFee) {
        this.initialFee = initialFee;
    }

    public void setIsSecondHand(int isSecondHand) {
        this.isSecondHand = isSecondHand;
    }

    public void setMarka(Long marka) {
        this.marka = marka;
    }

    public void setPriceVersion(Long priceVersion) {
        this.priceVersion = priceVersion;
    }

    public void setUseScheme(int useScheme) {
        this.useScheme = useScheme;
    }

    /**
     * Only deviceId decides equality: beans with deviceId 7 and costs 100 and 200 are equal, two
     * beans whose deviceId is null are also equal, and a subclass instance never equals a
     * DeviceBean because getClass must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceBean that = (DeviceBean) o;

        if (deviceId != null ? !deviceId.equals(that.deviceId) : that.deviceId != null) return false;

        return true;
    }

    /**
     * Matches equals: a null deviceId hashes to 0, otherwise the Integer's own hash, so a bean
     * used as a hash key is found only while deviceId keeps the value it had when inserted.
     */
    @Override
    public int hashCode() {
        return deviceId != null ? deviceId.hashCode() : 0;
    }
}
