package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.CityDirectoryEntity;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Cities of the alternative address directory (by country and region) whose names match the query.
 */
public class SearchCityRequest extends JsonRequest<SearchCityRequest.Response> {
    private final String country;
    private final String regionId;
    private final String query;

    public SearchCityRequest(String country, String regionId, String query) {
        super(Response.class, "api/mobile/search.city");
        this.country = country;
        this.regionId = regionId;
        this.query = query;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(country, "country");
        builder.entries.put("regionId", regionId);
        builder.entries.put("query", query);
        return builder.snapshot();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SearchCityRequest that = (SearchCityRequest) o;
        return Objects.equals(country, that.country) && Objects.equals(regionId, that.regionId) && Objects.equals(query, that.query);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hash(country, regionId, query);
    }

    public static class Response extends JsonResponse<List<CityDirectoryEntity>> {}
}
