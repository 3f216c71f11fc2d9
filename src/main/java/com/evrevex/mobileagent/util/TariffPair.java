/*
 * Pairs a tariff with its category as a serializable value whose equality and hash both depend on
 * the two fields.
 */
package com.evrevex.mobileagent.util;

import com.evrevex.mobileagent.io.model.TariffCategorySim;
import com.evrevex.mobileagent.io.model.TariffSim;

import java.io.Serializable;

public final class TariffPair<F, S> implements Serializable {
    public final TariffSim tariff;
    public final TariffCategorySim category;
    
    public TariffPair(final TariffSim tariff, final TariffCategorySim category) {
        this.tariff = tariff;
        this.category = category;
    }
    
    @Override
    public boolean equals(final Object o) {
        // Requires the exact same class and equal fields on both sides; a null tariff or category
        // on this side throws a NullPointerException.
        return this == o || (o != null && TariffPair.class == o.getClass() && this.tariff.equals(((TariffPair)o).tariff) && this.category.equals(((TariffPair)o).category));
    }
    
    @Override
    public int hashCode() {
        // Example: a tariff hash of 2 and a category hash of 5 give 2 * 31 + 5 = 67; large values
        // simply wrap in int arithmetic.
        return this.tariff.hashCode() * 31 + this.category.hashCode();
    }
}
