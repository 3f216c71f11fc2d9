package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.TariffCategorySim;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * SIM tariffs of a region, grouped by tariff category. The region goes under "region".
 */
public class GetTariffsSimRequest extends BaseRequest<List<TariffCategorySim>> {

    private final String regionId;

    public GetTariffsSimRequest(String regionId) {
        super(HttpMethod.GET, "mpz/ajax/sim/tariffs");
        this.regionId = regionId;
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(regionId, "region").snapshot();
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<List<TariffCategorySim>>() {
        }.getType();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        return Objects.equals(regionId, ((GetTariffsSimRequest) o).regionId);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(regionId);
    }
}
