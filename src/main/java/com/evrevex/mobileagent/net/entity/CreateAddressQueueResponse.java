/*
 * Returns the orders from creating an address queue as a list of Order objects. The list is null,
 * not empty, until it is set.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.lira.Order;

import java.util.List;

public class CreateAddressQueueResponse extends BaseResponse<Void> {

    private List<Order> ordersLira;

    public List<Order> getOrdersLira() {
        return ordersLira;
    }

    public void setOrdersLira(List<Order> ordersLira) {
        this.ordersLira = ordersLira;
    }
}
