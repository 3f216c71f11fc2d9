/*
 * Describes a cacheable GET call to the lira service list endpoint. The constructor fixes the
 * method and path and stores seven filter values. getParams turns those values into the param map,
 * and getResponseType tells the caller to parse the reply as GetLiraServiceListResponse. equals
 * and hashCode cover every field plus the base state, so two requests built from the same
 * arguments compare and hash alike.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import com.evrevex.mobileagent.net.HttpMethod;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

public class GetLiraServiceListRequest extends EndpointRequest<GetLiraServiceListResponse> {

    /**
     * All fields are final and set once in the constructor. Each may be null, since they are boxed
     * types and nothing here checks them.
     */
    private final Long tarId;
    private final Long typeContract;
    private final Long tariffLira;
    private final Long cou;
    private final Integer typeRequest;
    private final Integer category;
    private final String filter;

    public GetLiraServiceListRequest(Long tarId, Long typeContract, Long tariffLira, Long cou,
                                     Integer typeRequest, Integer category, String filter) {
        super(HttpMethod.GET, "ajax/order/get.service.lira.list");
        this.tarId = tarId;
        this.typeContract = typeContract;
        this.tariffLira = tariffLira;
        this.cou = cou;
        this.typeRequest = typeRequest;
        this.category = category;
        this.filter = filter;
    }

    @Override
    public Type getResponseType() {
        return GetLiraServiceListResponse.class;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public Map<String, Object> getParams() {
        // OrderedMapBuilder.single takes the value first and the key second. The remaining six
        // fields are then put one by one in the order they are declared, each passed as is with no
        // null check.
        OrderedMapBuilder builder = OrderedMapBuilder.single(tarId, "tarId");
        builder.entries.put("typeContract", typeContract);
        builder.entries.put("tariffLira", tariffLira);
        builder.entries.put("cou", cou);
        builder.entries.put("typeRequest", typeRequest);
        builder.entries.put("category", category);
        builder.entries.put("filter", filter);
        return builder.snapshot();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        GetLiraServiceListRequest that = (GetLiraServiceListRequest) o;
        return Objects.equals(tarId, that.tarId)
                && Objects.equals(typeContract, that.typeContract)
                && Objects.equals(tariffLira, that.tariffLira)
                && Objects.equals(cou, that.cou)
                && Objects.equals(typeRequest, that.typeRequest)
                && Objects.equals(category, that.category)
                && Objects.equals(filter, that.filter);
    }

    @Override
    public int hashCode() {
        // Starts from the base hash and folds in each field with the factor 31. With h as the base
        // hash and all seven fields null, every step adds 0, so the result is h times 31 to the
        // seventh power, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(tarId);
        result = 31 * result + Objects.hashCode(typeContract);
        result = 31 * result + Objects.hashCode(tariffLira);
        result = 31 * result + Objects.hashCode(cou);
        result = 31 * result + Objects.hashCode(typeRequest);
        result = 31 * result + Objects.hashCode(category);
        result = 31 * result + Objects.hashCode(filter);
        return result;
    }

}
