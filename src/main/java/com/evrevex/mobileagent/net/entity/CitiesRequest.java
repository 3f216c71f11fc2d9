package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Cities of a region whose names match the query; the server filters. The region goes under
 * "region", as in HousesRequest.
 */
public class CitiesRequest extends BaseRequest<List<City>> {

    private final String regionId;
    private final String city;

    public CitiesRequest(String regionId, String city) {
        super(HttpMethod.POST, "mpz/ajax/search_city");
        this.regionId = regionId;
        this.city = city;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(regionId, "region");
        Map<String, Object> map = builder.entries;
        map.put("city", city);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<List<City>>() {
        }.getType();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        CitiesRequest that = (CitiesRequest) o;
        return Objects.equals(regionId, that.regionId) && Objects.equals(city, that.city);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hash(regionId, city);
    }
}
