package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Lists the bundle (package) tariffs of a region and city for the application's services
 * (TariffPlansInteractor's bundle tariffs). The path follows the neighbouring tariff plan
 * requests; nothing in the tree names it.
 */
public class BundleTariffsRequest extends BaseRequest<List<TariffPlan>> {

    private final String regionId;
    private final String cityId;
    private final List serviceIds;

    public BundleTariffsRequest(String regionId, String cityId, List serviceIds) {
        super(HttpMethod.GET, "mpz/ajax/bundle/tariff_plans");
        this.regionId = regionId;
        this.cityId = cityId;
        this.serviceIds = serviceIds;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<List<TariffPlan>>() {}.getType();
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder mapper = OrderedMapBuilder.single(regionId, "region");
        mapper.put(cityId, "city");
        mapper.put(serviceIds, "services");
        return mapper.snapshot();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BundleTariffsRequest that = (BundleTariffsRequest) o;
        return super.equals(o) && Objects.equals(regionId, that.regionId) && Objects.equals(cityId, that.cityId)
                && Objects.equals(serviceIds, that.serviceIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), regionId, cityId, serviceIds);
    }
}
