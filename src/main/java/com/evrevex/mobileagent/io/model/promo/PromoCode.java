package com.evrevex.mobileagent.io.model.promo;

/**
 * A promo code issued by the worker: the product and subscription it was issued for, the code, its
 * state and the day of the sale (epoch millis).
 */
public class PromoCode {
    private String productName;
    private String subscriptionName;
    private String code;
    private String stateName;
    private Long saleDate;

    public String getProductName() {
        return productName;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public String getCode() {
        return code;
    }

    public String getStateName() {
        return stateName;
    }

    public Long getSaleDate() {
        return saleDate;
    }
}
