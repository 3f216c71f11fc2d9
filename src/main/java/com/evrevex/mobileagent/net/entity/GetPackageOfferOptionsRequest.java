package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.PackageOfferOption;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The options of a package offer's tariff, by service (an edited order's package offer, as
 * OrderServiceLoader hands them to its package selection). The path follows the neighbouring
 * api/mobile requests; nothing in the tree names it.
 */
public class GetPackageOfferOptionsRequest extends JsonRequest<GetPackageOfferOptionsRequest.Response> {
    private final Long tarId;

    public GetPackageOfferOptionsRequest(Long tarId) {
        super(Response.class, "api/mobile/package.offer.options");
        this.tarId = tarId;
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(tarId, "tarId").snapshot();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass() || !super.equals(o)) return false;
        return Objects.equals(tarId, ((GetPackageOfferOptionsRequest) o).tarId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), tarId);
    }

    public static class Response extends JsonResponse<Map<ServiceType, List<PackageOfferOption>>> {}
}
