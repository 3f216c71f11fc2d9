/*
 * Holds an account's uuid, grouping uuid and number plus an operator type, and gives the account
 * value equality over the three strings.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.io.model.directory.OperatorConnect;

import java.io.Serializable;

public class Account implements Serializable {
    /**
     * New accounts start as RTK, including those built by either constructor, until
     * setOperatorType changes the value.
     */
    private OperatorConnect.OperatorType operatorType = OperatorConnect.OperatorType.RTK;
    private String uuid;
    private String groupingUuid;
    private String number;

    public Account() {
    }

    public Account(String uuid, String groupingUuid, String number) {
        this.uuid = uuid;
        this.groupingUuid = groupingUuid;
        this.number = number;
    }

    public String getGroupingUuid() {
        return groupingUuid;
    }

    public String getNumber() {
        return number;
    }

    public OperatorConnect.OperatorType getOperatorType() {
        return operatorType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setGroupingUuid(String groupingUuid) {
        this.groupingUuid = groupingUuid;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOperatorType(OperatorConnect.OperatorType operatorType) {
        this.operatorType = operatorType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Equality ignores operatorType, so two accounts with the same uuid, groupingUuid and number
     * are equal even under different operators; a null field matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Account account = (Account) o;

        if (uuid != null ? !uuid.equals(account.uuid) : account.uuid != null) return false;
        if (groupingUuid != null ? !groupingUuid.equals(account.groupingUuid) : account.groupingUuid != null)
            return false;
        return number != null ? number.equals(account.number) : account.number == null;
    }

    /**
     * Hashes the same three fields that equals compares, so equal accounts hash alike; with all
     * three null the result is 0, and with only number set it is number.hashCode().
     */
    @Override
    public int hashCode() {
        int result = uuid != null ? uuid.hashCode() : 0;
        result = 31 * result + (groupingUuid != null ? groupingUuid.hashCode() : 0);
        result = 31 * result + (number != null ? number.hashCode() : 0);
        return result;
    }
}
