/*
 * Mutable holder of per-service order details: account, connection method, contract type, device
 * numbers and an optional one-time offer, which Service.getOneTimeOffers reads. getAccountTitle
 * supplies a display label when no account number is set.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.io.model.lira.ServiceLira;

import java.io.Serializable;

public class ServiceData implements Serializable {

    /**
     * Label that getAccountTitle shows for a new account when no account number is set.
     */
    private static final String ACCOUNT_TITLE_NEW = "Новый лицевой счет";

    private String accountNumber;

    private ConnectionMethod connectionMethod;

    /**
     * Fully qualified so that the ContractType from the lira package is used.
     */
    private com.evrevex.mobileagent.io.model.lira.ContractType contractType;

    private String deviceNumber;

    private ServiceLira oneTimeOffer;

    private String primaryDeviceNumber;

    public String getAccountTitle() {
        // A null accountNumber yields the new-account label, while an empty string is returned as
        // it is.
        return accountNumber != null ? accountNumber : ACCOUNT_TITLE_NEW;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public ConnectionMethod getConnectionMethod() {
        return connectionMethod;
    }

    public void setConnectionMethod(ConnectionMethod connectionMethod) {
        this.connectionMethod = connectionMethod;
    }

    public com.evrevex.mobileagent.io.model.lira.ContractType getContractType() {
        return contractType;
    }

    public void setContractType(com.evrevex.mobileagent.io.model.lira.ContractType contractType) {
        this.contractType = contractType;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public ServiceLira getOneTimeOffer() {
        return oneTimeOffer;
    }

    public void setOneTimeOffer(ServiceLira oneTimeOffer) {
        this.oneTimeOffer = oneTimeOffer;
    }

    public String getPrimaryDeviceNumber() {
        return primaryDeviceNumber;
    }

    public void setPrimaryDeviceNumber(String primaryDeviceNumber) {
        this.primaryDeviceNumber = primaryDeviceNumber;
    }

}
