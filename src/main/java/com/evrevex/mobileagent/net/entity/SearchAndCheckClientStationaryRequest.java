package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Fixed-line clients of the region found by an address (city, street, house, flat), or by an
 * account or service number.
 */
public class SearchAndCheckClientStationaryRequest extends JsonRequest<SearchAndCheckClientStationaryRequest.Response> {
    private final String regionId;
    private final String cityId;
    private final String streetId;
    private final String houseId;
    private final String house;
    private final String flat;
    private final String account;
    private final String serviceNumber;

    public SearchAndCheckClientStationaryRequest(Region region, String cityId, String streetId, String houseId,
                                                 String house, String flat) {
        super(Response.class, "api/mobile/search.client.stationary");
        this.regionId = region.id;
        this.cityId = cityId;
        this.streetId = streetId;
        this.houseId = houseId;
        this.house = house;
        this.flat = flat;
        this.account = null;
        this.serviceNumber = null;
    }

    /** isAccount tells an account search from a service-number search. */
    public SearchAndCheckClientStationaryRequest(Region region, String searchValue, boolean isAccount) {
        super(Response.class, "api/mobile/search.client.stationary");
        this.regionId = region.id;
        this.cityId = null;
        this.streetId = null;
        this.houseId = null;
        this.house = null;
        this.flat = null;
        this.account = isAccount ? searchValue : null;
        this.serviceNumber = isAccount ? null : searchValue;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(regionId, "region");
        builder.entries.put("cityId", cityId);
        builder.entries.put("streetId", streetId);
        builder.entries.put("houseId", houseId);
        builder.entries.put("house", house);
        builder.entries.put("flat", flat);
        builder.entries.put("account", account);
        builder.entries.put("serviceNumber", serviceNumber);
        return builder.snapshot();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass() || !super.equals(o)) return false;
        SearchAndCheckClientStationaryRequest that = (SearchAndCheckClientStationaryRequest) o;
        return Objects.equals(getParams(), that.getParams());
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + getParams().hashCode();
    }

    public static class Response extends JsonResponse<Object> {
        private List<FixClientInfo> clients;

        public List<FixClientInfo> getClients() {
            return clients;
        }
    }
}
