package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.InstallationTime;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * GET of the installation times still free for an application's order, within a period (start
 * and end in milliseconds; both absent asks for the first free ones). Written from its caller,
 * OrderRepository.loadInstallationTimes; its path follows the neighbouring order requests.
 */
public class GetInstallationTimesRequest extends BaseRequest<GetInstallationTimesRequest.Response> {
    private final String orderId;
    private final Long start;
    private final Long end;

    public GetInstallationTimesRequest(String orderId, Long start, Long end) {
        super(HttpMethod.GET, "ajax/order/get.installation.times");
        this.orderId = orderId;
        this.start = start;
        this.end = end;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(orderId, "orderId");
        builder.entries.put("start", start);
        builder.entries.put("end", end);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return Response.class;
    }

    /** Kept in memory, so the list of intervals reuses what a search just loaded. */
    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass() || !super.equals(o)) return false;
        GetInstallationTimesRequest that = (GetInstallationTimesRequest) o;
        return Objects.equals(orderId, that.orderId) && Objects.equals(start, that.start)
                && Objects.equals(end, that.end);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), orderId, start, end);
    }

    public static class Response extends BaseResponse<List<InstallationTime>> {
    }
}
