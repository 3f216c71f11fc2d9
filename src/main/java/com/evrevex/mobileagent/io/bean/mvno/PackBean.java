/*
 * Package of a virtual operator order: phone and modem ids and serials, tariff, limits, costs and
 * one ServiceBean. Costs and limits are strings here, while the tariff id and end date are Long.
 */
package com.evrevex.mobileagent.io.bean.mvno;

public class PackBean {
    public Long gsmPhoneId;
    public Long modemId;
    public String creditLimit;
    public String bonusId;
    public Long tarId;
    public String cost;
    public Long tarDateEnd;
    public String serialNumberPhone;
    public String serialNumberModem;
    public String modelDevice;
    public String warningLimit;
    public String tarName;
    public String money;
    /**
     * Holds a single ServiceBean, not a list.
     */
    public ServiceBean services;
    public String modemCost;
}
