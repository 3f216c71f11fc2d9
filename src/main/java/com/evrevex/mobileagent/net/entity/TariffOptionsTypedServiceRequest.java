/*
 * Builds a cacheable GET request for smart house tariff options, answered with an
 * OptionsTypedService object. It is keyed by region, a boxed tariff version and a primitive
 * service id. getParams sends all three with a fixed channelId, and equals and hashCode cover the
 * same three fields.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.OptionsTypedService;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class TariffOptionsTypedServiceRequest extends BaseRequest<OptionsTypedService> {

    private final String regionId;
    /**
     * Boxed, so it may be null. equals and hashCode handle that case, and getParams passes the
     * value on as it is.
     */
    private final Long tariffVersion;
    private final int serviceId;

    public TariffOptionsTypedServiceRequest(String regionId, Long tariffVersion, int serviceId) {
        super(HttpMethod.GET, "mpz/ajax/smarthouse/tariff_options");
        this.regionId = regionId;
        this.tariffVersion = tariffVersion;
        this.serviceId = serviceId;
    }

    @Override
    public Type getResponseType() {
        return OptionsTypedService.class;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder mapper = OrderedMapBuilder.single(tariffVersion, "tariffVersion");
        Map<String, Object> params = mapper.entries;
        params.put("channelId", "51");
        params.put("region", regionId);
        // serviceId is an int, so it is autoboxed here and can never be null, unlike region and
        // tariffVersion.
        params.put("serviceId", serviceId);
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

        TariffOptionsTypedServiceRequest that = (TariffOptionsTypedServiceRequest) o;

        if (serviceId != that.serviceId) return false;
        if (regionId != null ? !regionId.equals(that.regionId) : that.regionId != null)
            return false;
        return tariffVersion != null ? tariffVersion.equals(that.tariffVersion) : that.tariffVersion == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (regionId != null ? regionId.hashCode() : 0);
        result = 31 * result + (tariffVersion != null ? tariffVersion.hashCode() : 0);
        // The int id is added directly. With parent hash h, region hash r, version hash v and id
        // 5, the result is 31*(31*(31*h+r)+v)+5, wrapping silently on int overflow.
        result = 31 * result + serviceId;
        return result;
    }
}
