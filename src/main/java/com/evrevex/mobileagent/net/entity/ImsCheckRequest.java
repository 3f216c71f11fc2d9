/*
 * Models a GET whose search type is fixed in the path's query string, with an order id and a tech
 * id as params. The reply is parsed as ImsCheckResponse. equals and hashCode cover both ids plus
 * the base state.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import com.evrevex.mobileagent.net.HttpMethod;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

public class ImsCheckRequest extends EndpointRequest<ImsCheckResponse> {

    private final Long orderId;
    private final Long techId;

    public ImsCheckRequest(Long orderId, Long techId) {
        super(HttpMethod.GET, "eissd/ajax?searchtype=ims_check");
        this.orderId = orderId;
        this.techId = techId;
    }

    @Override
    public Type getResponseType() {
        return ImsCheckResponse.class;
    }

    @Override
    public Map<String, Object> getParams() {
        // The key order is orderId, then techId; single takes the value before the key.
        OrderedMapBuilder builder = OrderedMapBuilder.single(orderId, "orderId");
        builder.entries.put("techId", techId);
        return builder.snapshot();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ImsCheckRequest that = (ImsCheckRequest) o;
        return Objects.equals(orderId, that.orderId)
                && Objects.equals(techId, that.techId);
    }

    @Override
    public int hashCode() {
        // Example: with base hash h and both ids null, the result is 31 times 31 times h, which is
        // 961h.
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(orderId);
        result = 31 * result + Objects.hashCode(techId);
        return result;
    }

}
