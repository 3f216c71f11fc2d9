/*
 * Pairs an OrderBean with a separate orderPersInfo string; the constructor stores both as given.
 */
package com.evrevex.mobileagent.io.bean;

public class OrderWrapperBean {

    public OrderBean order;
    public String orderPersInfo;

    public OrderWrapperBean(OrderBean orderBean, String orderPersInfo) {

        this.order = orderBean;
        this.orderPersInfo = orderPersInfo;
    }

}
