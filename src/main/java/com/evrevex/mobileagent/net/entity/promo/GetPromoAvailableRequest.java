package com.evrevex.mobileagent.net.entity.promo;

import com.evrevex.mobileagent.io.model.promo.PromoCodeEntry;
import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;

import java.util.List;

/**
 * The promo codes the worker may issue, per product and subscription (cached).
 */
public class GetPromoAvailableRequest extends JsonRequest<GetPromoAvailableRequest.Response> {

    public GetPromoAvailableRequest() {
        super(Response.class, "api/mobile/get.promo.available");
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    public static class Response extends JsonResponse<List<PromoCodeEntry>> {
    }
}
