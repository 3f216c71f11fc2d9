package com.evrevex.mobileagent.net.entity.mvno;

import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.util.OrderedMapBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Cached GET of the MVNO tariff plans an organisation sells in an MVNO region (the GSM tariffs
 * of the new application). The path follows GetTpCostRequest's; nothing in the tree names it.
 */
public class GetTpListRequest extends BaseRequest<List<Tariff>> {
    private final Object orgId;
    private final String mvnoRegionId;

    public GetTpListRequest(Object orgId, String mvnoRegionId) {
        super(HttpMethod.GET, "eissd/ajax?searchtype=search_gph_tp_list");
        this.orgId = orgId;
        this.mvnoRegionId = mvnoRegionId;
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<List<Tariff>>() {}.getType();
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder mapper = OrderedMapBuilder.single(orgId, "orgId");
        mapper.put(mvnoRegionId, "regionId");
        return mapper.snapshot();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetTpListRequest that = (GetTpListRequest) o;
        return super.equals(o) && Objects.equals(orgId, that.orgId) && Objects.equals(mvnoRegionId, that.mvnoRegionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), orgId, mvnoRegionId);
    }
}
