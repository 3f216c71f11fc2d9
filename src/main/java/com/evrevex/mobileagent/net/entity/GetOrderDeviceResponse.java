package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.delivery.OrderDetail;

/**
 * The answer of GetOrderDeviceRequest: the application's delivery order.
 */
public class GetOrderDeviceResponse extends JsonResponse<Void> {

    private OrderDetail deliveryOrder;

    public OrderDetail getDeliveryOrder() {
        return deliveryOrder;
    }
}
