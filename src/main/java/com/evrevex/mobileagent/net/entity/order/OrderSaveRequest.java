package com.evrevex.mobileagent.net.entity.order;

import com.evrevex.mobileagent.io.bean.order.save.OrderBean;
import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;

/**
 * Saves a fixed-line order (new or edited) and returns its id. The order itself is the body.
 */
public class OrderSaveRequest extends JsonRequest<OrderSaveRequest.Response> {

    private final OrderBean order;

    public OrderSaveRequest(OrderBean order) {
        super(Response.class, "api/mobile/order/save.order");
        this.order = order;
    }

    @Override
    public Object getBody() {
        return order;
    }

    public static class Response extends JsonResponse<Long> {
        private Long id;

        public Long getId() {
            return id;
        }

        @Override
        public Long getResult() {
            return id;
        }
    }
}
