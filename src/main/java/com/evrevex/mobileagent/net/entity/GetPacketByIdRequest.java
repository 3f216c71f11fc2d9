package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.TariffPlanInfo;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

/**
 * Fetches the packet of a bundle tariff (its per-service options) by the tariff's version. The
 * path follows the neighbouring tariff requests; nothing in the tree names it.
 */
public class GetPacketByIdRequest extends BaseRequest<TariffPlanInfo> {

    private final Long versionId;

    public GetPacketByIdRequest(Long versionId) {
        super(HttpMethod.GET, "mpz/ajax/packet");
        this.versionId = versionId;
    }

    @Override
    public Type getResponseType() {
        return TariffPlanInfo.class;
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(versionId, "tariffVersion").snapshot();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return super.equals(o) && Objects.equals(versionId, ((GetPacketByIdRequest) o).versionId);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(versionId);
    }
}
