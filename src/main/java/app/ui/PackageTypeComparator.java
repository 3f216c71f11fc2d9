/*
 * Orders tariff packages by the declaration order of their type enum, in ascending order.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.TariffPackage;

import java.util.Comparator;

public final class PackageTypeComparator implements Comparator {
    @Override
    public int compare( final Object lhs, final Object rhs ) {
        final TariffPackage object1 = (TariffPackage) lhs;
        final TariffPackage object2 = (TariffPackage) rhs;
        // Ordinals are small non-negative ints, so the difference cannot overflow and its sign
        // gives the order.
        return object1.getType().ordinal() - object2.getType().ordinal();
    }
}
