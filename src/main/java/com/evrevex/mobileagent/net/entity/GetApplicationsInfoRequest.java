package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.bean.ContractBean;
import com.evrevex.mobileagent.net.HttpMethod;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The worker's orders (contracts) of a period, as date text. A null bound is left out of the
 * query, so a request with no period names every period's cache entries. Cached in memory; equal
 * only with the same period.
 */
public class GetApplicationsInfoRequest extends BaseRequest<List<ContractBean>> {

    private final transient String dateFrom;

    private final transient String dateTo;

    public GetApplicationsInfoRequest(String dateFrom, String dateTo) {
        super(HttpMethod.GET, "api/mobile/get.applications.info");
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("dateFrom", dateFrom);
        map.put("dateTo", dateTo);
        return map;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<List<ContractBean>>() {}.getType();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) return false;
        GetApplicationsInfoRequest that = (GetApplicationsInfoRequest) o;
        return Objects.equals(dateFrom, that.dateFrom) && Objects.equals(dateTo, that.dateTo);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * super.hashCode() + Objects.hashCode(dateFrom)) + Objects.hashCode(dateTo);
    }
}
