package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Lists the MRF tariff plans for an address and service classes (TariffPlansInteractor's tariffs
 * of a service by address), built by MrfTariffListLoader. The path follows the neighbouring tariff
 * plan requests; nothing in the tree names it.
 */
public class GetMrfTariffListRequest extends BaseRequest<List<TariffPlan>> {

    private final Builder params;

    GetMrfTariffListRequest(Builder params) {
        super(HttpMethod.POST, "mpz/ajax/mrf/tariff_plans");
        this.params = params;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Type getResponseType() {
        return new TypeToken<List<TariffPlan>>() {}.getType();
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder mapper = OrderedMapBuilder.single(params.regionId, "region");
        mapper.put(params.cityId, "city");
        mapper.put(params.streetId, "street");
        mapper.put(params.house, "house");
        mapper.put(params.houseId, "houseId");
        mapper.put(params.flat, "flat");
        mapper.put(params.svcClassIds, "svcClassIds");
        mapper.put(params.isNew, "isNew");
        mapper.put(params.technology, "technology");
        mapper.put(params.channelId, "channelId");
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
        return super.equals(o) && getParams().toString().equals(((GetMrfTariffListRequest) o).getParams().toString())
                && Arrays.equals(params.svcClassIds, ((GetMrfTariffListRequest) o).params.svcClassIds);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + getParams().toString().hashCode() + Arrays.hashCode(params.svcClassIds);
    }

    /** The address, service classes and technology of the request. */
    public static class Builder {
        String regionId;
        String cityId;
        String streetId;
        String house;
        String houseId;
        String flat;
        int[] svcClassIds;
        boolean isNew;
        String technology;
        String channelId;

        public Builder setRegionId(String regionId) { this.regionId = regionId; return this; }
        public Builder setCityId(String cityId) { this.cityId = cityId; return this; }
        public Builder setStreetId(String streetId) { this.streetId = streetId; return this; }
        public Builder setHouse(String house) { this.house = house; return this; }
        public Builder setHouseId(String houseId) { this.houseId = houseId; return this; }
        public Builder setFlat(String flat) { this.flat = flat; return this; }
        public Builder setSvcClassIds(int[] svcClassIds) { this.svcClassIds = svcClassIds; return this; }
        public Builder setNew(boolean isNew) { this.isNew = isNew; return this; }
        public Builder setTechnology(String technology) { this.technology = technology; return this; }
        public Builder setChannelId(String channelId) { this.channelId = channelId; return this; }

        public GetMrfTariffListRequest build() {
            return new GetMrfTariffListRequest(this);
        }
    }
}
