/*
 * Sends an order wrapper as the JSON body to the delivery save endpoint and reads back the id
 * returned under orderDeliveryId.
 */
package com.evrevex.mobileagent.net.entity.delivery;

import com.evrevex.mobileagent.io.bean.delivery.OrderBeanWrapper;
import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;
import com.google.gson.annotations.SerializedName;

public class OrderSaveRequest extends JsonRequest<OrderSaveRequest.Response> {

    private final OrderBeanWrapper wrapper;

    public OrderSaveRequest(OrderBeanWrapper wrapper) {
        super(Response.class, "mod/delivery/ajax/mobile/save-order");
        this.wrapper = wrapper;
    }

    @Override
    public Object getBody() {
        return wrapper;
    }

    public static class Response extends JsonResponse<Long> {

        /**
         * Maps the orderDeliveryId key onto the field that getResult returns, so callers read the
         * id through the generic JsonResponse result accessor.
         */
        @SerializedName("orderDeliveryId")
        private Long result;

        @Override
        public Long getResult() {
            return result;
        }
    }


}
