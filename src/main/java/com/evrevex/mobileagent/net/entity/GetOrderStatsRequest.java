package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Cached GET of the worker's order counts for a period (dates as dd.MM.yyyy): one entry per order
 * type, state and service category.
 */
public class GetOrderStatsRequest extends BaseRequest<List<GetOrderStatsRequest.StatsEntity>> {

    private final String dateFrom;
    private final String dateTo;

    public GetOrderStatsRequest(String dateFrom, String dateTo) {
        super(HttpMethod.GET, "api/mobile/get.order.stats");
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("dateFrom", dateFrom);
        params.put("dateTo", dateTo);
        return params;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<List<StatsEntity>>() {
        }.getType();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(dateFrom, ((GetOrderStatsRequest) o).dateFrom)
                && Objects.equals(dateTo, ((GetOrderStatsRequest) o).dateTo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), dateFrom, dateTo);
    }

    /** The count of orders of one type and state in one service category. */
    public static class StatsEntity {
        public Integer orderType;
        public Integer stateId;
        public String stateName;
        public Integer category;
        public String categoryName;
        public int count;
    }
}
