/*
 * Serializable holder that groups a promo code string with its promo product and promo
 * subscription in public mutable fields.
 */
package app.productsearch;

import com.evrevex.mobileagent.io.model.promo.PromoProduct;
import com.evrevex.mobileagent.io.model.promo.PromoSubscription;

import java.io.Serializable;

public final class PromoBundle implements Serializable {
    public String code;
    public PromoProduct product;
    public PromoSubscription subscription;
}
