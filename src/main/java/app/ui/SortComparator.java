/*
 * Comparator whose rule depends on kind. Kind 0 orders tariff packages by their type's declaration
 * order, and any other value orders promo codes by sale date with the newest first.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.TariffPackage;
import com.evrevex.mobileagent.io.model.promo.PromoCode;

import com.evrevex.mobileagent.util.AccountComparator;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int idx) {
        this.kind = idx;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                final TariffPackage type = (TariffPackage) o1;
                final TariffPackage type2 = (TariffPackage) o2;
                // Ordinal difference: for example, types at ordinals 1 and 3 give -2, so the first
                // sorts earlier.
                return type.getType().ordinal() - type2.getType().ordinal();
            default:
                final PromoCode promoCode = (PromoCode) o1;
                final PromoCode promoCode2 = (PromoCode) o2;
                // Negation reverses compareDates, putting later sale dates first.
                return -AccountComparator.compareDates(promoCode.getSaleDate(), promoCode2.getSaleDate(), false);
        }
    }
}
