/*
 * Models a GET order history lookup whose search type is fixed in the path's query string, while
 * the order and usl ids are sent as separate params. Replies are parsed as
 * GetOrderHistoryResponse. Unlike some sibling requests, it does not override isCacheable.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import com.evrevex.mobileagent.net.HttpMethod;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

public class GetOrderHistoryRequest extends EndpointRequest<GetOrderHistoryResponse> {

    private final Long orderId;
    private final Long uslId;

    public GetOrderHistoryRequest(Long orderId, Long uslId) {
        super(HttpMethod.GET, "eissd/ajax?searchtype=get_history_order");
        this.orderId = orderId;
        this.uslId = uslId;
    }

    @Override
    public Type getResponseType() {
        return GetOrderHistoryResponse.class;
    }

    @Override
    public Map<String, Object> getParams() {
        // The order id goes in first through single, then uslId; both may be null and are put
        // unchanged.
        OrderedMapBuilder builder = OrderedMapBuilder.single(orderId, "orderId");
        builder.entries.put("uslId", uslId);
        return builder.snapshot();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base state is compared before the ids, so requests that differ only in what the
        // superclass holds are never equal.
        if (!super.equals(o)) return false;
        GetOrderHistoryRequest that = (GetOrderHistoryRequest) o;
        return Objects.equals(orderId, that.orderId)
                && Objects.equals(uslId, that.uslId);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(orderId);
        result = 31 * result + Objects.hashCode(uslId);
        return result;
    }
}
