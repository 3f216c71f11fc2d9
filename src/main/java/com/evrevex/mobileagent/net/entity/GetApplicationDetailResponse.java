package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.bean.OrderBean;

/**
 * A saved application: the order itself and whether it may only be viewed.
 */
public class GetApplicationDetailResponse extends JsonResponse<Object> {
    private OrderBean order;
    private String readonly;

    public OrderBean getOrder() {
        return order;
    }

    public String getReadonly() {
        return readonly;
    }
}
