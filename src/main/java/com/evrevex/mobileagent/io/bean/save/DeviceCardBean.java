/*
 * Holds one equipment card with device, serial, pricing, payment and order data, used for both
 * OrderBean.factEquipment and issueEquipment. Unlike its sibling beans, its fields carry no
 * @FieldName mark, and every numeric field is a wrapper that stays null when unset.
 */
package com.evrevex.mobileagent.io.bean.save;

public class DeviceCardBean {

    public Integer status;
    public String equipmentCardId;
    public Long operationTypeId;
    public String serialNumber;
    public Long changeDate;
    public String deviceNumber;
    public Long guaranteePriceVersionId;
    public Long serialCpe;
    public String leasing;
    public Long paymentType;
    public String orderNumber;
    public Long createDate;
    public Integer initialFee;
    public String mvnoNumber;
    public Long equipmentTypeId;
    public Long marka;
    public Long stbNumber;
    public Long condition;
    public Long cost;
    public Integer isChangeAddress;
    public Long priceVersionId;
    public Integer serviceId;
    public Long actionId;
    public Long agent;
}
