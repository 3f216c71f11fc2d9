/*
 * Builds a POST request that searches houses by region id, street id and house text, with the
 * reply parsed as a list of House. getParams sends the region first through OrderedMapBuilder,
 * then streetId and house. All three fields are final, and equals and hashCode combine them with
 * the base class's state.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class HousesRequest extends BaseRequest<List<House>> {

    private final String regionId;
    private final String streetId;
    private final String house;

    public HousesRequest(String regionId, String streetId, String house) {
        super(HttpMethod.POST, "mpz/ajax/search_house");
        this.regionId = regionId;
        this.streetId = streetId;
        this.house = house;
    }

    @Override
    public Map<String, Object> getParams() {
        // All puts go into builder.entries before snapshot(), or they would be missing from the
        // returned parameters.
        OrderedMapBuilder builder = OrderedMapBuilder.single(regionId, "region");
        Map<String, Object> map = builder.entries;
        map.put("streetId", streetId);
        map.put("house", house);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        // A class literal cannot express List<House> because of type erasure; the anonymous
        // TypeToken subclass keeps the full generic type for Gson. A new subclass instance is
        // created on each call.
        return new TypeToken<List<House>>() {
        }.getType();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        HousesRequest that = (HousesRequest) o;

        // Null-safe check: two requests whose regionId is null on both sides count as equal on
        // this field, but null against a value does not.
        if (regionId != null ? !regionId.equals(that.regionId) : that.regionId != null)
            return false;
        if (streetId != null ? !streetId.equals(that.streetId) : that.streetId != null)
            return false;
        return house != null ? house.equals(that.house) : that.house == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The running value is multiplied by 31 before each field is added, so the field order
        // matters. For example, swapping regionId and streetId gives a different hash.
        result = 31 * result + (regionId != null ? regionId.hashCode() : 0);
        result = 31 * result + (streetId != null ? streetId.hashCode() : 0);
        result = 31 * result + (house != null ? house.hashCode() : 0);
        return result;
    }
}
