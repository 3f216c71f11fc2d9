/*
 * Holds a service type, a number and a device number for an order task; the constructor sets all
 * three and the setters can replace them later, with no checks, so any of them may be null.
 */
package com.evrevex.mobileagent.io.model;

public class OrderTask {

    private ServiceType serviceType;
    private String number;
    private String deviceNumber;

    public OrderTask(ServiceType serviceType, String number, String deviceNumber) {
        this.serviceType = serviceType;
        this.number = number;
        this.deviceNumber = deviceNumber;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getNumber() {
        return number;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }
}
