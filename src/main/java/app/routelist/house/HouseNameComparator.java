/*
 * Orders two HouseModel values by address using NaturalOrderComparator.compareNatural and returns
 * the result boxed; arguments of any other type fail the casts.
 */
package app.routelist.house;

import kotlin.jvm.functions.Function2;

import com.evrevex.mobileagent.util.NaturalOrderComparator;

public final class HouseNameComparator implements Function2 {
    @Override
    public final Object invoke(Object address1, Object address2) {
        HouseModel first = (HouseModel) address1;
        HouseModel second = (HouseModel) address2;
        return NaturalOrderComparator.compareNatural(first.address, second.address);
    }
}
