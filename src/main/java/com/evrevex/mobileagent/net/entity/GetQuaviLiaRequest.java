package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The package offers of a region and city (an edited order's package offer is looked up among
 * them). The path follows the neighbouring api/mobile requests; nothing in the tree names it.
 */
public class GetQuaviLiaRequest extends JsonRequest<GetQuaviLiaRequest.Response> {
    private final String regionId;
    private final String cityId;

    public GetQuaviLiaRequest(String regionId, String cityId) {
        super(Response.class, "api/mobile/package.offer.list");
        this.regionId = regionId;
        this.cityId = cityId;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder params = OrderedMapBuilder.single(regionId, "regionId");
        params.put(cityId, "cityId");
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
        GetQuaviLiaRequest that = (GetQuaviLiaRequest) o;
        return Objects.equals(regionId, that.regionId) && Objects.equals(cityId, that.cityId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), regionId, cityId);
    }

    public static class Response extends JsonResponse<List<PackageOffer>> {}
}
