package com.evrevex.mobileagent.io.model.promo;

import java.io.Serializable;

/** A subscription of a promo product (picked in the subscription search). */
public class PromoSubscription implements Serializable {
    private final Long subscriptionId;
    private final String subscriptionName;

    public PromoSubscription(Long subscriptionId, String subscriptionName) {
        this.subscriptionId = subscriptionId;
        this.subscriptionName = subscriptionName;
    }

    public Long getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }
}
