package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * POST that starts the export of a potential-demand order to the MRF (the application detail's
 * recalculation action); no response body is read. Written from its caller
 * (ApplicationDetailFragment), beside OrderUnblockRequest, whose form it shares.
 */
public class StartOrderExportToMrfRequest extends BaseRequest<Void> {
    private final String id;

    public StartOrderExportToMrfRequest(String orderId) {
        super(HttpMethod.POST, "ajax/order/export_to_mrf");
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
