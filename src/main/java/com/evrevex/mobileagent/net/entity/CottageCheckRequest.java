package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.InstallationPayment;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The installation payments (one-time cottage services) that a house may take, of the cottage
 * services its capability names. The path follows the neighbouring api/mobile requests; nothing in
 * the tree names it.
 */
public class CottageCheckRequest extends JsonRequest<CottageCheckRequest.Response> {
    private final String houseId;
    private final List<Long> serviceIds;

    public CottageCheckRequest(String houseId, List<Long> serviceIds) {
        super(Response.class, "api/mobile/cottage.check");
        this.houseId = houseId;
        this.serviceIds = serviceIds;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder params = OrderedMapBuilder.single(houseId, "houseId");
        params.put(serviceIds, "serviceIds");
        return params.snapshot();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass() || !super.equals(o)) return false;
        CottageCheckRequest that = (CottageCheckRequest) o;
        return Objects.equals(houseId, that.houseId) && Objects.equals(serviceIds, that.serviceIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), houseId, serviceIds);
    }

    public static class Response extends JsonResponse<List<InstallationPayment>> {}
}
