/*
 * Public-field holder for an order summary: ids, state, people, address parts and the agreed work
 * window. Unlike the beans around it, it does not implement Serializable.
 */
package com.evrevex.mobileagent.io.bean;

public class ContractBean {
    /**
     * The long and int fields default to 0 and cannot express absence, whereas the Long and
     * Integer fields stay null when unset.
     */
    public long orderId;
    public long orderNum;

    public int serviceTab[];
    public long contractId;

    public String sellerFio;
    public int orderType;
    public Long dateStateChange;
    public int category;

    public int stateId;
    public String stateName;

    public String reasonName;
    public String personName;
    public Integer orderProcessType;

    public long created;
    public String address;
    public String building;

    public String office;

    /**
     * Ожидаемая дата/время начала работ
     **/
    public Long agreedDateTimeBegin;

    /**
     * Ожидаемая дата/время окончания работ
     **/
    public Long agreedDateTimeEnd;
}
