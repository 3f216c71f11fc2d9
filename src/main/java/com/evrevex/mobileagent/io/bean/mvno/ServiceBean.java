/*
 * One service of a package with its identity, group, tariff, dates and costs. The primitive flags
 * isOn, isEnable, isGroupNecessary and isGroupSinglePay read as false when absent, while the Long
 * amounts stay null.
 */
package com.evrevex.mobileagent.io.bean.mvno;

public class ServiceBean {
    public String serviceType;
    public String phoneFederal;
    public String desc;
    public String name;
    public String tariffId;
    public String groupId;
    public boolean isOn;
    public boolean isEnable;
    public Long startDate;
    public Long cost;
    public Long id;
    public String asrId;
    public String categoryType;
    public String groupName;
    public String groupType;
    public boolean isGroupNecessary;
    public boolean isGroupSinglePay;
    public String phoneColor;
    public Long monthpay;
    public Long advance;
}
