package com.evrevex.mobileagent.io.model.mvno;

import java.io.Serializable;

/**
 * A device sold with a SIM card (a GSM phone or a USB modem): whether it is taken, its model id,
 * name and cost in roubles, its serial number and the service it is sold under.
 */
public class Device implements Serializable {
    private final DeviceType type;
    private boolean checked;
    private String id;
    private String model;
    private Float cost;
    private String serialNumber;
    private String serviceId;
    private String service;

    public Device(DeviceType type) {
        this.type = type;
    }

    public DeviceType getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public Float getCost() {
        return cost;
    }

    public void setCost(Float cost) {
        this.cost = cost;
    }

    /** The cost in copecks (12.5 gives 1250), or null without a cost. */
    public Long getCostInCopecks() {
        return cost == null ? null : Math.round(cost * 100d);
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }
}
