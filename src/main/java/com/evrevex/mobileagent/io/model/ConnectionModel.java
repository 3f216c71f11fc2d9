/*
 * Mutable holder for an account number and a checkByPhone flag; only the flag has a getter and
 * setter.
 */
package com.evrevex.mobileagent.io.model;

public class ConnectionModel {

    private String accountNumber;
    private boolean checkByPhone;

    public boolean isCheckByPhone() {
        return checkByPhone;
    }

    public void setCheckByPhone(boolean checkByPhone) {
        this.checkByPhone = checkByPhone;
    }
}
