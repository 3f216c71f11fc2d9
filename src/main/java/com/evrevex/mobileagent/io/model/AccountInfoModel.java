/*
 * Serializable bundle of one account's number, convergent flag, client info, payment method and
 * service list, with plain accessors and no logic.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.List;

public class AccountInfoModel implements Serializable {
    private String accountNumber;
    private boolean convergent;
    private FixClientInfo clientInfo;
    private AccountPaymentMethod accountPaymentMethod;
    /**
     * The setter stores the caller's list itself, so later changes to that list show through
     * getServices; the field stays null until it is set.
     */
    private List<ServiceInfoModel> services;

    public String getAccountNumber() {
        return accountNumber;
    }

    public AccountPaymentMethod getAccountPaymentMethod() {
        return accountPaymentMethod;
    }

    public FixClientInfo getClientInfo() {
        return clientInfo;
    }

    public List<ServiceInfoModel> getServices() {
        return services;
    }

    public boolean isConvergent() {
        return convergent;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountPaymentMethod(AccountPaymentMethod accountPaymentMethod) {
        this.accountPaymentMethod = accountPaymentMethod;
    }

    public void setClientInfo(FixClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setConvergent(boolean convergent) {
        this.convergent = convergent;
    }

    public void setServices(List<ServiceInfoModel> services) {
        this.services = services;
    }
}
