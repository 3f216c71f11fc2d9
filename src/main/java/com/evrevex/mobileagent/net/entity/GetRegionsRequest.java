package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.net.HttpMethod;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Cached GET of the full region directory, with no parameters. The body is a JSON array of
 * regions.
 */
public class GetRegionsRequest extends BaseRequest<List<Region>> {

    public GetRegionsRequest() {
        super(HttpMethod.GET, "api/mobile/get.regions");
    }

    @Override
    public Map<String, Object> getParams() {
        return Collections.emptyMap();
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<List<Region>>() {
        }.getType();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean isCachedToDisk() {
        return true;
    }
}
