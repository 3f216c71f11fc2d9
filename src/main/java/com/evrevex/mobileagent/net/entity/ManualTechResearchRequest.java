/*
 * Models a GET with the search type fixed in the path's query string. An order id, a comment and a
 * list of longs are sent as params, and the reply is parsed as ManualTechResearchResponse. equals
 * and hashCode cover all three plus the base state.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import com.evrevex.mobileagent.net.HttpMethod;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ManualTechResearchRequest extends EndpointRequest<ManualTechResearchResponse> {

    private final String orderId;
    private final String comment;
    /**
     * The list is stored by reference, not copied, so changing it after construction changes this
     * request's params, equality and hash.
     */
    private final List<Long> tpParam;

    public ManualTechResearchRequest(String orderId, String comment, List<Long> tpParam) {
        super(HttpMethod.GET, "eissd/ajax?searchtype=manual_tech_reserch");
        this.orderId = orderId;
        this.comment = comment;
        this.tpParam = tpParam;
    }

    @Override
    public Type getResponseType() {
        return ManualTechResearchResponse.class;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(orderId, "orderId");
        builder.entries.put("comment", comment);
        // The list itself is put as the value; how it is encoded into the query is left to the
        // code that reads the map.
        builder.entries.put("tpParam", tpParam);
        return builder.snapshot();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ManualTechResearchRequest that = (ManualTechResearchRequest) o;
        // tpParam is compared with List.equals, so two lists are equal only if they have the same
        // elements in the same order.
        return Objects.equals(orderId, that.orderId)
                && Objects.equals(comment, that.comment)
                && Objects.equals(tpParam, that.tpParam);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(orderId);
        result = 31 * result + Objects.hashCode(comment);
        result = 31 * result + Objects.hashCode(tpParam);
        return result;
    }
}
