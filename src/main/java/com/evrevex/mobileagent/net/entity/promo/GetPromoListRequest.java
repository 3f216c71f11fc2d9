package com.evrevex.mobileagent.net.entity.promo;

import com.evrevex.mobileagent.io.model.promo.PromoCode;
import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;

import java.util.List;
import java.util.Objects;

/**
 * The promo codes the worker issued between two moments (epoch millis), cached per period.
 */
public class GetPromoListRequest extends JsonRequest<GetPromoListRequest.Response> {

    private final Long dateFrom;
    private final Long dateTo;

    public GetPromoListRequest(Long dateFrom, Long dateTo) {
        super(Response.class, "api/mobile/get.promo.list");
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(dateFrom, ((GetPromoListRequest) o).dateFrom)
                && Objects.equals(dateTo, ((GetPromoListRequest) o).dateTo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), dateFrom, dateTo);
    }

    public static class Response extends JsonResponse<List<PromoCode>> {
    }
}
