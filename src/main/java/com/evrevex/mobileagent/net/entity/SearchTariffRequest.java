package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Searches the MVNO tariffs of a region and organisation, written from its callers (the SIM card's
 * tariff lookup and the tariff list); with an account number, the tariffs offered to that client.
 * The filled fields go out as parameters, an unset account number stays out.
 */
public class SearchTariffRequest extends BaseRequest<SearchTariffResponse> {
    private String regionId;
    private String orgId;
    private String accountNumber;

    public SearchTariffRequest() {
        super(HttpMethod.GET, "eissd/ajax?searchtype=search_tariff_list_api");
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder<String, Object> params = OrderedMapBuilder.single(regionId, "regionId");
        params.put(orgId, "orgId");
        if (accountNumber != null) params.put(accountNumber, "accountNumber");
        return params.snapshot();
    }

    @Override
    public Type getResponseType() {
        return SearchTariffResponse.class;
    }
}
