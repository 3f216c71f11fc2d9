/*
 * Holds a balance check reply as three strings (check date, balance message and extra info) on top
 * of BaseResponse with Void as its type argument. None of the values are parsed here.
 */
package com.evrevex.mobileagent.net.entity;

public class BalanceCheckResponse extends BaseResponse<Void> {

    private String dateCheck;
    private String balanceMessage;
    private String dopInfo;

    public String getBalanceMessage() {
        return balanceMessage;
    }

    public String getDateCheck() {
        return dateCheck;
    }

    public String getDopInfo() {
        return dopInfo;
    }

    public void setBalanceMessage(String balanceMessage) {
        this.balanceMessage = balanceMessage;
    }

    public void setDateCheck(String dateCheck) {
        this.dateCheck = dateCheck;
    }

    public void setDopInfo(String dopInfo) {
        this.dopInfo = dopInfo;
    }
}
