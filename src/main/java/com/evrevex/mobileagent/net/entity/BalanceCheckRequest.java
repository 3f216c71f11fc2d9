/*
 * Describes the balance_check call: five identifiers are sent as parameters and the reply is read
 * as a BalanceCheckResponse. The method and final path pass through EndpointRequest, so the GET
 * given here may go out as POST.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import com.evrevex.mobileagent.net.HttpMethod;

import java.lang.reflect.Type;
import java.util.Map;

public class BalanceCheckRequest extends EndpointRequest<BalanceCheckResponse> {

    /**
     * The ids are boxed Longs, so any of them can be null. Nulls are still put into the parameter
     * map, and equals and hashCode treat them as values.
     */
    private final Long orderId;
    private final Long orgId;
    private final Long departmentId;
    private final String series;
    private final String number;

    public BalanceCheckRequest(Long orderId, Long orgId, Long departmentId, String series, String number) {
        super(HttpMethod.GET, "eissd/ajax?searchtype=balance_check");
        this.orderId = orderId;
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.series = series;
        this.number = number;
    }

    @Override
    public Map<String, Object> getParams() {
        // The seed value comes first in the call and its key second; the other four values are
        // added with put under their literal keys.
        OrderedMapBuilder builder = OrderedMapBuilder.single(orderId, "orderId");
        builder.entries.put("orgId", orgId);
        builder.entries.put("departmentId", departmentId);
        builder.entries.put("series", series);
        builder.entries.put("number", number);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return BalanceCheckResponse.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        BalanceCheckRequest that = (BalanceCheckRequest) o;

        // Two nulls in the same field count as equal, but null against a value does not: an orgId
        // of null against 5 returns false here.
        if (orderId != null ? !orderId.equals(that.orderId) : that.orderId != null) return false;
        if (orgId != null ? !orgId.equals(that.orgId) : that.orgId != null) return false;
        if (departmentId != null ? !departmentId.equals(that.departmentId) : that.departmentId != null)
            return false;
        if (series != null ? !series.equals(that.series) : that.series != null) return false;
        return number != null ? number.equals(that.number) : that.number == null;

    }

    @Override
    public int hashCode() {
        // Each field folds in as 31 * result + fieldHash, with null giving 0, so field position
        // matters: swapping two equal-typed values usually changes the hash.
        int result = super.hashCode();
        result = 31 * result + (orderId != null ? orderId.hashCode() : 0);
        result = 31 * result + (orgId != null ? orgId.hashCode() : 0);
        result = 31 * result + (departmentId != null ? departmentId.hashCode() : 0);
        result = 31 * result + (series != null ? series.hashCode() : 0);
        result = 31 * result + (number != null ? number.hashCode() : 0);
        return result;
    }
}
