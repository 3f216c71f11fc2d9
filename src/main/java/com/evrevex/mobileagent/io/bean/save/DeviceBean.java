/*
 * Describes one device line of an order, collected in OrderBean.devices, with a get/set pair for
 * each field. Its identity rests on deviceId alone. payId and count are primitive ints and read 0
 * until set, while the other ids are wrappers that stay null.
 */
package com.evrevex.mobileagent.io.bean.save;

import app.binding.FieldName;

public class DeviceBean {
    @FieldName private Integer deviceId;
    @FieldName private int payId;
    @FieldName private int count;
    @FieldName private Long priceId;
    @FieldName private Long actionId;
    @FieldName private Integer conditionId;

    public Long getActionId() {
        return actionId;
    }

    public void setActionId(Long actionId) {
        this.actionId = actionId;
    }

    public Integer getConditionId() {
        return conditionId;
    }

    public void setConditionId(Integer conditionId) {
        this.conditionId = conditionId;
    }

    public Long getPriceId() {
        return priceId;
    }

    public void setPriceId(Long priceId) {
        this.priceId = priceId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


    public int getPayId() {
        return payId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Compares only deviceId, so two beans with the same device but a different count or price are
     * equal. Two beans whose deviceId is null are also equal, and a subclass instance never
     * matches because of the getClass check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceBean that = (DeviceBean) o;

        return deviceId != null ? deviceId.equals(that.deviceId) : that.deviceId == null;

    }

    @Override
    public int hashCode() {
        // Hashes deviceId alone, or 0 when it is null, which keeps it consistent with equals.
        // Changing deviceId while the bean is a HashSet element or HashMap key leaves it in the
        // wrong bucket.
        return deviceId != null ? deviceId.hashCode() : 0;
    }
}
