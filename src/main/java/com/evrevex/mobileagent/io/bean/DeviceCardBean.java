/*
 * Serializable equipment card with public fields: device and set-top numbers, dates, state,
 * equipment type and model, card fields, payment and condition codes, and pricing data. It defines
 * no equals or hashCode, so two cards are equal only when they are the same object.
 */
package com.evrevex.mobileagent.io.bean;

import java.io.Serializable;

public class DeviceCardBean implements Serializable {

    public Integer serviceId;
    public String deviceNumber;
    //устройство ТВ (приставка)
    public Long stbNumber;
    public String orderNumber;
    public String stbName;
    public String serialNumber;
    public Long equipmentTypeId;
    //дата создания
    public Long createDate;
    //дата изменения
    public Long changeDate;
    //статус оборудования
    public String stateName;
    public String useType;
    public Long operationTypeId;
    public String operationTypeName;
    public Long priceVersionId;
    public String modelEquipmentName;
    public String typeEquipmentName;

    public String userCardDevice;
    public String orgCardDevice;
    public String userCardReq;
    public String orgCardReq;
    public Long guaranteePriceVersionId;
    public String mvnoNumber;
    public Long serialCpe;
    public Integer status;
    public String equipmentCardId;
    public Long paymentType;
    public Long condition;

    /**
     * marka, cost, fee, deviceId, actionId, initialFee and addServiceInfo match DeviceBean's
     * fields; count is a nullable Integer here, and the initial cost is named costInit instead of
     * initCost.
     */
    public Long agent;
    public Boolean canEdit;
    public String leasing;
    public Long marka;
    public Integer count;
    public Long cost;
    public Long fee;

    public Integer isChangeAddress;
    public Integer deviceId;
    public Long actionId;
    public Boolean initialFee;
    public Long costInit;
    public String costPretty;
    public DeviceBean.AddServiceInfo addServiceInfo;
}
