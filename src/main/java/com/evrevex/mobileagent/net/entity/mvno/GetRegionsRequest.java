/*
 * Builds a parameterless GET request for the MVNO region list through the get_region_mvno_api
 * search type, reports it as cacheable and names GetRegionsResponse as the type its reply is
 * parsed into.
 */
package com.evrevex.mobileagent.net.entity.mvno;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.entity.BaseRequest;

import java.util.Collections;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GetRegionsRequest extends BaseRequest<GetRegionsResponse> {
    public GetRegionsRequest() {
        super(HttpMethod.GET, "eissd/ajax?searchtype=get_region_mvno_api");
    }

    @Override
    public Map<String, Object> getParams() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Copies an empty map, so the result is always empty and unmodifiable.
        return Collections.unmodifiableMap(new HashMap<>(params));
    }

    @Override
    public Type getResponseType() {
        return GetRegionsResponse.class;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }
}
