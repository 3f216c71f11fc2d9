/*
 * Builds a cacheable GET request for internet tariff options, answered with an OptionsInternet
 * object. It is keyed by region and a boxed tariff version. getParams adds a fixed channelId to
 * those two values, and equals and hashCode compare the two stored fields.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.OptionsInternet;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class TariffOptionsWinkRequest extends BaseRequest<OptionsInternet> {

    private final String regionId;
    /**
     * Boxed Long that may be null. equals and hashCode treat two nulls as equal and give null a
     * hash of 0.
     */
    private final Long tariffVersion;

    public TariffOptionsWinkRequest(String regionId, Long tariffVersion) {
        super(HttpMethod.GET, "mpz/ajax/internet/tariff_options");
        this.regionId = regionId;
        this.tariffVersion = tariffVersion;
    }

    @Override
    public Type getResponseType() {
        return OptionsInternet.class;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder mapper = OrderedMapBuilder.single(tariffVersion, "tariffVersion");
        // Entries written to this map belong to the builder, so the later snapshot includes
        // channelId and region after tariffVersion.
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
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TariffOptionsWinkRequest that = (TariffOptionsWinkRequest) o;

        if (regionId != null ? !regionId.equals(that.regionId) : that.regionId != null)
            return false;
        // Long.equals compares numeric values, so two separately boxed versions with the same
        // number match. A reference comparison would not guarantee this outside the small cached
        // range.
        return tariffVersion != null ? tariffVersion.equals(that.tariffVersion) : that.tariffVersion == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (regionId != null ? regionId.hashCode() : 0);
        result = 31 * result + (tariffVersion != null ? tariffVersion.hashCode() : 0);
        return result;
    }
}
