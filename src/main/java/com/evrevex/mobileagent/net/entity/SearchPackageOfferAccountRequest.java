package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.util.Map;
import java.util.Objects;

/**
 * Asks whether an account of a convergent region may take a package offer (the capability's
 * accounts are marked by the answer). The path follows the neighbouring api/mobile requests;
 * nothing in the tree names it.
 */
public class SearchPackageOfferAccountRequest extends JsonRequest<SearchPackageOfferAccountRequest.Response> {
    private String regionId;
    private String accountNum;
    private String uuidForGetObjectSession;

    public SearchPackageOfferAccountRequest() {
        super(Response.class, "api/mobile/package.offer.account");
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    public void setUuidForGetObjectSession(String uuidForGetObjectSession) {
        this.uuidForGetObjectSession = uuidForGetObjectSession;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder params = OrderedMapBuilder.single(regionId, "regionId");
        params.put(accountNum, "accountNum");
        params.put(uuidForGetObjectSession, "uuidForGetObjectSession");
        return params.snapshot();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass() || !super.equals(o)) return false;
        SearchPackageOfferAccountRequest that = (SearchPackageOfferAccountRequest) o;
        return Objects.equals(regionId, that.regionId) && Objects.equals(accountNum, that.accountNum)
                && Objects.equals(uuidForGetObjectSession, that.uuidForGetObjectSession);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), regionId, accountNum, uuidForGetObjectSession);
    }

    public static class Response extends JsonResponse<Data> {}

    /** The answer for one account. */
    public static class Data {
        public boolean packageOfferAccount;
    }
}
