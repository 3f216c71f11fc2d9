package com.evrevex.mobileagent.io.model.promo;

import java.io.Serializable;

/** A product that promo codes are issued for (picked in the product search). */
public class PromoProduct implements Serializable {
    private final Long productId;
    private final String productName;

    public PromoProduct(Long productId, String productName) {
        this.productId = productId;
        this.productName = productName;
    }

    public Long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }
}
