package com.evrevex.mobileagent.io.model.promo;

/**
 * Promo codes the worker may still issue: a product and subscription, how many codes are left and
 * the cost of one (kopecks).
 */
public class PromoCodeEntry {
    private Long productId;
    private String productName;
    private Long subscriptionId;
    private String subscriptionName;
    private Integer count;
    private Long cost;

    public Long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public Long getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public Integer getCount() {
        return count;
    }

    public Long getCost() {
        return cost;
    }
}
