/*
 * Orders house cards by begin date and, when begin dates tie, by end date; both comparisons go
 * through AccountComparator.compareDates with its flag set to false.
 */
package app.routelist3;

import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.util.AccountComparator;

import java.util.Comparator;

public final class RouteListDateComparator implements Comparator<Object> {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to HouseCard, so any other element type throws
        // ClassCastException.
        int compareDates = AccountComparator.compareDates(((HouseCard) obj).getDateBegin(), ((HouseCard) obj2).getDateBegin(), false);
        return compareDates != 0 ? compareDates : AccountComparator.compareDates(((HouseCard) obj).getDateEnd(), ((HouseCard) obj2).getDateEnd(), false);
    }
}
