/*
 * Builds a cacheable POST request for the list of tariff plans of one service type in a region and
 * city. The constructor picks the endpoint from the service type through getUrl and derives
 * serviceId and changeTech from that type. getParams sends these with region, city and fixed
 * channel and isActual values. equals and hashCode cover the four stored fields, not the service
 * type itself.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Objects;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class TariffPlansRequest extends BaseRequest<List<TariffPlan>> {

    private final String regionId;
    private final String cityId;
    /**
     * Holds winkParentId only for WINK, TYPED and SMART_HOUSE, and null for every other type.
     */
    private final Integer serviceId;
    /**
     * 0 for TYPED and SMART_HOUSE, null otherwise. Both derived fields are fixed at construction.
     */
    private final Integer changeTech;

    public TariffPlansRequest(ServiceType serviceType, int winkParentId, String regionId, String cityId) {
        // getUrl has to be static because it runs inside the super call, before any field is set.
        // An unsupported type throws here, so no instance is created.
        super(HttpMethod.POST, getUrl(serviceType));
        this.regionId = regionId;
        this.cityId = cityId;
        // For example, WINK with winkParentId 7 gives serviceId 7 and changeTech null, and TYPED
        // with 7 gives serviceId 7 and changeTech 0. INTERNET gives null for both and ignores the
        // parent id. The conditional has type Integer, so null is stored without unboxing.
        this.serviceId = serviceType == ServiceType.WINK || serviceType == ServiceType.TYPED || serviceType == ServiceType.SMART_HOUSE ? winkParentId : null;
        this.changeTech = serviceType == ServiceType.TYPED || serviceType == ServiceType.SMART_HOUSE ? 0 : null;
    }

    private static String getUrl(ServiceType serviceType) {
        final String url;
        if (serviceType == ServiceType.INTERNET) {
            url = "mpz/ajax/internet/tariff_plans";
        } else if (serviceType == ServiceType.IPTV) {
            url = "mpz/ajax/iptv/tariff_plans";
        } else if (serviceType == ServiceType.PSTN) {
            url = "mpz/ajax/home_phone/tariff_plans";
        } else if (serviceType == ServiceType.WINK) {
            url = "ajax/service/get.tariff.list";
        } else if (serviceType == ServiceType.SMART_HOUSE) {
            url = "ajax/service/get.tariff.list";
        } else if (serviceType == ServiceType.TYPED) {
            url = "ajax/service/get.tariff.list";
        } else {
            // A null serviceType also ends here, because none of the comparisons match it.
            throw new IllegalArgumentException("Unsupported ServiceType = " + serviceType);
        }
        return url;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public Type getResponseType() {
        // The TypeToken subclass keeps the generic List<TariffPlan> type, which List.class alone
        // would lose to erasure.
        return new TypeToken<List<TariffPlan>>() {}.getType();
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder mapper = OrderedMapBuilder.single(regionId, "region");
        Map<String, Object> params = mapper.entries;
        params.put("cityId", cityId);
        params.put("channel", "51");
        params.put("isActual", "1");
        // serviceId and changeTech are put even when null, so for INTERNET, IPTV and PSTN the map
        // holds both keys with null values.
        params.put("serviceId", serviceId);
        params.put("changeTech", changeTech);
        return mapper.snapshot();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TariffPlansRequest that = (TariffPlansRequest) o;

        if (!Objects.equals(regionId, that.regionId)) return false;
        if (!Objects.equals(cityId, that.cityId)) return false;
        if (!Objects.equals(serviceId, that.serviceId)) return false;
        return Objects.equals(changeTech, that.changeTech);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (regionId != null ? regionId.hashCode() : 0);
        result = 31 * result + (cityId != null ? cityId.hashCode() : 0);
        result = 31 * result + (serviceId != null ? serviceId.hashCode() : 0);
        result = 31 * result + (changeTech != null ? changeTech.hashCode() : 0);
        return result;
    }
}
