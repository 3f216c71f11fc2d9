package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.MrfRegion;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Cached GET of the macro-regions, with their regions, in which the worker holds the given right
 * (for example "delivery"). The body is a JSON array of macro-regions.
 */
public class GetRegionsByRightRequest extends BaseRequest<List<MrfRegion>> {

    private final String right;

    public GetRegionsByRightRequest(String right) {
        super(HttpMethod.GET, "api/mobile/get.regions.by.right");
        this.right = right;
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(right, "right").snapshot();
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<List<MrfRegion>>() {
        }.getType();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /**
     * Requests for different rights are cached apart.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        GetRegionsByRightRequest that = (GetRegionsByRightRequest) o;
        return right != null ? right.equals(that.right) : that.right == null;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (right != null ? right.hashCode() : 0);
    }
}
