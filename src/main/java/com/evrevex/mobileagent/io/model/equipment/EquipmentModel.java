/*
 * Mutable holder for an equipment line's type, model, sale type, count and number, with accessors
 * for the last three only; count is an Integer that stays null until set.
 */
package com.evrevex.mobileagent.io.model.equipment;

public class EquipmentModel {
    private String type;
    private String model;
    private String saleType;
    private Integer count;
    private String number;

    public Integer getCount() {
        return count;
    }

    public String getNumber() {
        return number;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }
}
