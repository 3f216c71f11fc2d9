/*
 * Builds a cacheable GET request for the IPTV tariff options of one tariff in one region, answered
 * with an OptionsIptv object. getParams turns the two constructor values plus a fixed channelId
 * into query parameters. equals and hashCode compare both values on top of whatever BaseRequest
 * compares.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class TariffOptionsIptvRequest extends BaseRequest<OptionsIptv> {

    private final String regionId;
    private final String tariffId;

    public TariffOptionsIptvRequest(String regionId, String tariffId) {
        super(HttpMethod.GET, "mpz/ajax/iptv/tariff_options");
        this.regionId = regionId;
        this.tariffId = tariffId;
    }

    @Override
    public Type getResponseType() {
        return OptionsIptv.class;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder mapper = OrderedMapBuilder.single(tariffId, "tariff");
        // Values put into the builder's own entries map stay part of the builder's state, so the
        // snapshot below sees them next to the tariff entry.
        Map<String, Object> params = mapper.entries;
        params.put("channelId", "51");
        params.put("region", regionId);
        return mapper.snapshot();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance never equals this one, even when both
        // ids match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TariffOptionsIptvRequest that = (TariffOptionsIptvRequest) o;

        if (regionId != null ? !regionId.equals(that.regionId) : that.regionId != null)
            return false;
        return tariffId != null ? tariffId.equals(that.tariffId) : that.tariffId == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (regionId != null ? regionId.hashCode() : 0);
        result = 31 * result + (tariffId != null ? tariffId.hashCode() : 0);
        return result;
    }
}
