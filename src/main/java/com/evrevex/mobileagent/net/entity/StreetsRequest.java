package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Streets of a city whose names match the query; the server filters.
 */
public class StreetsRequest extends BaseRequest<List<Street>> {

    private final String regionId;
    private final String cityId;
    private final String street;

    public StreetsRequest(String regionId, String cityId, String street) {
        super(HttpMethod.POST, "mpz/ajax/search_street");
        this.regionId = regionId;
        this.cityId = cityId;
        this.street = street;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(regionId, "region");
        Map<String, Object> map = builder.entries;
        map.put("cityId", cityId);
        map.put("street", street);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<List<Street>>() {
        }.getType();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        StreetsRequest that = (StreetsRequest) o;
        return Objects.equals(regionId, that.regionId) && Objects.equals(cityId, that.cityId) && Objects.equals(street, that.street);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hash(regionId, cityId, street);
    }
}
