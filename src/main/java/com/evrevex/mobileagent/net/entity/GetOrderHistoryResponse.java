/*
 * Reply to GetOrderHistoryRequest: BaseResponse carries Void, so the history entries arrive in the
 * separate ordersHistoryList field and are read and written through its accessors.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.OrderHistoryEntry;

import java.util.List;

public class GetOrderHistoryResponse extends BaseResponse<Void> {

    private List<OrderHistoryEntry> ordersHistoryList;

    public List<OrderHistoryEntry> getOrdersHistoryList() {
        return ordersHistoryList;
    }

    public void setOrdersHistoryList(List<OrderHistoryEntry> ordersHistoryList) {
        this.ordersHistoryList = ordersHistoryList;
    }
}
