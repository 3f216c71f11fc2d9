/*
 * Builds a parameterless GET request to api/mobile/get.color whose reply is parsed as a list of
 * NumberType values, and reports it as cacheable.
 */
package com.evrevex.mobileagent.net.entity.mvno;

import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GetColorRequest extends BaseRequest<List<NumberType>> {
    public GetColorRequest() {
        super(HttpMethod.GET, "api/mobile/get.color");
    }

    @Override
    public Map<String, Object> getParams() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The map is empty when copied, so the caller always receives an empty, unmodifiable map.
        return Collections.unmodifiableMap(new HashMap<>(params));
    }

    @Override
    public Type getResponseType() {
        // An anonymous TypeToken subclass keeps the element type NumberType, which List.class
        // alone would lose to erasure.
        return (new TypeToken<List<NumberType>>() { }).getType();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }
}
