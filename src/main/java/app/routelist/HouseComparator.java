/*
 * Compares two objects with one of three strategies, picked by kind at construction. Kind 1 treats
 * the function as a FlatNumberComparator and compares two flats. Any other kind passes the
 * function, as a HouseSortFunction, to a helper. The function and the compared objects must match
 * the chosen kind, or the casts throw ClassCastException.
 */
package app.routelist;

import kotlin.jvm.functions.Function2;

import app.ui.houseinfo.FlatNumberComparator;

import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseServiceListRequestKt;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter;

import java.util.Comparator;

/**
 * Comparator that dispatches on {@link #kind}.
 */
public final class HouseComparator implements Comparator {

    public final Function2 function;
    public final int kind;

    public HouseComparator(Function2 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                return GetHouseServiceListRequestKt.compareWithLambda((HouseSortFunction) function, o1, o2);
            case 1:
                {
                    String tag = HouseInfoPresenter.TAG;
                    return ((FlatNumberComparator) function).compare((HouseInfo.Flat) o1, (HouseInfo.Flat) o2);
                }
            // Every kind other than 0 and 1, including negative values, lands here.
            default:
                return HouseInfo.invokeComparison((HouseSortFunction) function, o1, o2);
        }
    }
}
