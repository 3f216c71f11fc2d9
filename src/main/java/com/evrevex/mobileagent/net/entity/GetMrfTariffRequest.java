package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Loads one MRF tariff plan by its id (OrderInteractor's tariff of an order's product in an MRF
 * region or of an ATK operator). The path follows GetMrfTariffListRequest's; nothing names it.
 */
public class GetMrfTariffRequest extends BaseRequest<TariffPlan> {

    private final String tariffId;

    public GetMrfTariffRequest(String tariffId) {
        super(HttpMethod.POST, "mpz/ajax/mrf/tariff_plan");
        this.tariffId = tariffId;
    }

    @Override
    public Type getResponseType() {
        return TariffPlan.class;
    }

    @Override
    public Map<String, Object> getParams() {
        return OrderedMapBuilder.single(tariffId, "id").snapshot();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GetMrfTariffRequest && super.equals(o) && getParams().equals(((GetMrfTariffRequest) o).getParams());
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + getParams().hashCode();
    }
}
