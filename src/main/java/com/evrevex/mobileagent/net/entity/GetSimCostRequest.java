package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Cost of a SIM card of a number type (NumberType id) with a SIM tariff or feature.
 */
public class GetSimCostRequest extends BaseRequest<GetSimCostResponse> {

    private final int numberType;
    private final String tariffId;

    public GetSimCostRequest(int numberType, String tariffId) {
        super(HttpMethod.GET, "mpz/ajax/sim/cost");
        this.numberType = numberType;
        this.tariffId = tariffId;
    }

    public GetSimCostRequest(NumberType numberType, String tariffId) {
        this(numberType.getId(), tariffId);
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(numberType, "numberType");
        builder.entries.put("tariff", tariffId);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return GetSimCostResponse.class;
    }
}
