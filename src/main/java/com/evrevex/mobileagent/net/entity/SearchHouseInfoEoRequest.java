/*
 * Models a JSON request that extends JsonRequest directly, pins the host to HostConfig.MPZ.url and
 * sends three house identifiers as params. The nested Response class gives the parser a concrete
 * type whose payload is a list of HouseInfo. equals and hashCode cover all three ids plus the base
 * state.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import com.evrevex.mobileagent.io.model.eo.HouseInfo;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import o3.HostConfig;

public class SearchHouseInfoEoRequest extends JsonRequest<SearchHouseInfoEoRequest.Response> {

    private final String localIdMRFHouse;
    private final Integer houseIdGlobal;
    private final Integer sourceHouse;

    public SearchHouseInfoEoRequest(String localIdMRFHouse, Integer houseIdGlobal, Integer sourceHouse) {
        // Response.class is the type the reply is parsed into. No HTTP method is passed, so
        // whatever JsonRequest uses for this constructor applies.
        super(Response.class, "mpz/api/ma/v1/search_house_info");
        this.localIdMRFHouse = localIdMRFHouse;
        this.houseIdGlobal = houseIdGlobal;
        this.sourceHouse = sourceHouse;
    }

    @Override
    public String getHost() {
        // The host is fixed and ignores whatever JsonRequest would return.
        return HostConfig.MPZ.url;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(localIdMRFHouse, "localIdMRFHouse");
        builder.entries.put("houseIdGlobal", houseIdGlobal);
        builder.entries.put("sourceHouse", sourceHouse);
        return builder.snapshot();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SearchHouseInfoEoRequest that = (SearchHouseInfoEoRequest) o;
        return Objects.equals(localIdMRFHouse, that.localIdMRFHouse)
                && Objects.equals(houseIdGlobal, that.houseIdGlobal)
                && Objects.equals(sourceHouse, that.sourceHouse);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(localIdMRFHouse);
        result = 31 * result + Objects.hashCode(houseIdGlobal);
        result = 31 * result + Objects.hashCode(sourceHouse);
        return result;
    }

    /**
     * A concrete class, so that a plain Class object can name a BaseResponse whose type argument
     * is a list of HouseInfo.
     */
    public static class Response extends BaseResponse<List<HouseInfo>> {
    }

}
