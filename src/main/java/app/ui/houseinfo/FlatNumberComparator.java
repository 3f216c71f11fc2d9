/*
 * Orders flats by their number strings using the supplied NaturalOrderComparator. invoke does the
 * comparison and boxes the result, and compare unboxes it.
 */
package app.ui.houseinfo;

import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.util.NaturalOrderComparator;

import kotlin.jvm.functions.Function2;

public final class FlatNumberComparator implements Function2, java.util.Comparator<HouseInfo.Flat> {
    
    public final NaturalOrderComparator comparator;

    public FlatNumberComparator(NaturalOrderComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HouseInfo.Flat flat = (HouseInfo.Flat) obj;
        HouseInfo.Flat flat2 = (HouseInfo.Flat) obj2;
        
        String number = flat.getNumber();
        // Numbers are passed to the comparator as they are, including null, so handling of flats
        // without a number is left to NaturalOrderComparator.
        String number2 = flat2.getNumber();
        return Integer.valueOf(this.comparator.compare(number, number2));
    }

    /** Flats in the natural order of their numbers ("2" before "10"). */
    @Override
    public final int compare(HouseInfo.Flat flat, HouseInfo.Flat flat2) {
        return ((Number) invoke(flat, flat2)).intValue();
    }
}
