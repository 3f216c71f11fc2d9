package app.routelist.house;

import kotlin.jvm.functions.Function2;

import com.evrevex.mobileagent.util.NaturalOrderComparator;

public final class HouseNameComparator implements Function2 {
    @Override
    public final Object invoke(Object address1, Object address2) {
        HouseItem first = (HouseItem) address1;
        HouseItem second = (HouseItem) address2;
        // Natural order puts "House 2" before "House 10", unlike plain string order.
        return NaturalOrderComparator.compare(first.name, second.name);
    }
}
