/*
 * Models a cacheable GET whose reply is parsed directly into an Integer rather than a response
 * wrapper. Its only input is one id, and equality and hashing combine that id with the base state.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import com.evrevex.mobileagent.net.HttpMethod;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

public class GtsStsByAddressRequest extends EndpointRequest<Integer> {

    private final String cityId;

    public GtsStsByAddressRequest(String cityId) {
        super(HttpMethod.GET, "ajax/gtssts/get.by.address");
        this.cityId = cityId;
    }

    @Override
    public Type getResponseType() {
        return Integer.class;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public Map<String, Object> getParams() {
        // The field named cityId is sent under the key addressId, and a null value is put as is.
        return OrderedMapBuilder.single(cityId, "addressId").snapshot();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        GtsStsByAddressRequest that = (GtsStsByAddressRequest) o;
        return Objects.equals(cityId, that.cityId);
    }

    @Override
    public int hashCode() {
        // With base hash h, a null cityId gives 31 times h; otherwise the result is 31 times h
        // plus the string's hash.
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(cityId);
        return result;
    }

}
