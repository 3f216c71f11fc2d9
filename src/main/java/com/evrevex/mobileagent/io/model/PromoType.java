/*
 * Resolves promo ids to WINK or UNKNOWN, where WINK's id depends on whether the default strategy
 * equals the network strategy.
 */
package com.evrevex.mobileagent.io.model;

import app.work.Defaults;
import com.evrevex.mobileagent.net.NetConstants;

public enum PromoType {
    WINK,
    UNKNOWN;

    /**
     * Null and -1 return UNKNOWN early; other ids are matched against each constant's current
     * getId.
     */
    public static PromoType getById(Integer id) {
        if (id == null || id == -1) {
            return UNKNOWN;
        }

        for (PromoType promo : PromoType.values()) {
            if (promo.getId() == id) {
                return promo;
            }
        }

        return UNKNOWN;
    }

    public int getId() {
        if (this == WINK) {
            return Defaults.defaultStrategy.equals(NetConstants.strategy) ? 2273 : 4598;
        }
        return -1;
    }
}
