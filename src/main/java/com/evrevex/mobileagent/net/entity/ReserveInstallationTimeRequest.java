package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.InstallationTime;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * POST that reserves an installation time for an application's order, with the delay reason the
 * time asks for (none: null). The result is the reserved time with its reserve number. Written
 * from its caller, InstallationTimeRepository.reserve.
 */
public class ReserveInstallationTimeRequest extends BaseRequest<ReserveInstallationTimeRequest.Response> {
    private final String orderId;
    private final InstallationTime time;
    private final String reasonId;

    public ReserveInstallationTimeRequest(String orderId, InstallationTime time, String reasonId) {
        super(HttpMethod.POST, "ajax/order/reserve.installation.time");
        this.orderId = orderId;
        this.time = time;
        this.reasonId = reasonId;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(orderId, "orderId");
        builder.entries.put("date", time.getDate());
        builder.entries.put("timeFrom", time.getTimeFrom());
        builder.entries.put("timeTo", time.getTimeTo());
        builder.entries.put("reasonId", reasonId);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return Response.class;
    }

    public static class Response extends BaseResponse<InstallationTime> {
    }
}
