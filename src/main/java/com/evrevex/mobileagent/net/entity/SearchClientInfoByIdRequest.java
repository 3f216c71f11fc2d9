package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.util.Map;
import java.util.Objects;

/**
 * Fixed-line clients of the region found by an application's number (the MVNO client search's
 * APPLICATION_NUMBER method); the answer lists the clients as the stationary search does.
 */
public class SearchClientInfoByIdRequest extends JsonRequest<SearchClientInfoByIdResponse> {
    private final String applicationNumber;
    private final String regionId;

    public SearchClientInfoByIdRequest(String applicationNumber, String regionId) {
        super(SearchClientInfoByIdResponse.class, "api/mobile/search.client.by.id");
        this.applicationNumber = applicationNumber;
        this.regionId = regionId;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(regionId, "region");
        builder.entries.put("id", applicationNumber);
        return builder.snapshot();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass() || !super.equals(o)) return false;
        return Objects.equals(getParams(), ((SearchClientInfoByIdRequest) o).getParams());
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + getParams().hashCode();
    }
}
