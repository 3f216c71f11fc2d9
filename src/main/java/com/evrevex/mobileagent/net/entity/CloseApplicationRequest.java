package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * POST that closes (cancels) the order with the given id, as the application detail's close dialog
 * asks; no response body is read. Written from its caller (ApplicationDetailPresenter), beside
 * OrderUnblockRequest, whose form it shares.
 */
public class CloseApplicationRequest extends BaseRequest<Void> {
    private final String id;

    public CloseApplicationRequest(String orderId) {
        super(HttpMethod.POST, "ajax/order/close");
        this.id = orderId;
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(id, "id").snapshot();
    }

    @Override
    public Type getResponseType() {
        return Void.class;
    }
}
