/*
 * Builds a cacheable GET request for the home phone tariff options of one tariff in one region,
 * answered with an OptionsPstn object. Both constructor values go into the parameters through the
 * builder. equals and hashCode compare them on top of BaseRequest's own comparison.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.OptionsPstn;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class TariffOptionsPstnRequest extends BaseRequest<OptionsPstn> {

    private final String regionId;
    private final String tariffId;

    public TariffOptionsPstnRequest(String regionId, String tariffId) {
        super(HttpMethod.GET, "mpz/ajax/home_phone/tariff_options");
        this.regionId = regionId;
        this.tariffId = tariffId;
    }

    @Override
    public Type getResponseType() {
        return OptionsPstn.class;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder mapper = OrderedMapBuilder.single(tariffId, "tariff");
        // Unlike the IPTV request, the region goes through the builder's put, in the same
        // value-then-name order as single, and no channelId is sent.
        mapper.put(regionId, "region");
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

        TariffOptionsPstnRequest that = (TariffOptionsPstnRequest) o;

        if (regionId != null ? !regionId.equals(that.regionId) : that.regionId != null)
            return false;
        return tariffId != null ? tariffId.equals(that.tariffId) : that.tariffId == null;

    }

    @Override
    public int hashCode() {
        // A null id adds 0, which matches equals treating two null ids as equal.
        int result = super.hashCode();
        result = 31 * result + (regionId != null ? regionId.hashCode() : 0);
        result = 31 * result + (tariffId != null ? tariffId.hashCode() : 0);
        return result;
    }
}
