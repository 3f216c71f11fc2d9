/*
 * Plain bean of three integers for a service connection rule (service id, existing-service id and
 * an allowConnection value), each defaulting to 0 until set. Only getters and setters are
 * provided, with no validation or range checks.
 */
package com.evrevex.mobileagent.io.model;

public class ConnectionRule {
    private int allowConnection;
    private int serviceExistId;
    private int serviceId;

    public int getAllowConnection() {
        return allowConnection;
    }

    public int getServiceExistId() {
        return serviceExistId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setAllowConnection(int allowConnection) {
        this.allowConnection = allowConnection;
    }

    public void setServiceExistId(int serviceExistId) {
        this.serviceExistId = serviceExistId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }
}
