package com.evrevex.mobileagent.net.entity.promo;

import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;

/**
 * Issues a promo code of a product and subscription to a mobile number; the answer is the
 * server's message.
 */
public class SalePromoRequest extends JsonRequest<SalePromoRequest.Response> {

    private Long promocodeProductId;
    private Long promocodeSubscriptionId;
    private String mobileNumber;

    public SalePromoRequest() {
        super(Response.class, "api/mobile/sale.promo");
    }

    public void setPromocodeProductId(Long promocodeProductId) {
        this.promocodeProductId = promocodeProductId;
    }

    public void setPromocodeSubscriptionId(Long promocodeSubscriptionId) {
        this.promocodeSubscriptionId = promocodeSubscriptionId;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public static class Response extends JsonResponse<String> {
    }
}
