/*
 * Provides three orderings through one Comparator chosen by id. House cards are sorted by start
 * date and then end date, comments are sorted newest first, and any other id falls back to a
 * tariff-plan name comparison.
 */
package app.presenter;

import app.order2.TariffPlansInteractor;
import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;
import com.evrevex.mobileagent.util.ObjectUtils;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int id;

    public SortComparator(int i) {
        this.id = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                HouseCard left = (HouseCard) obj;
                HouseCard right = (HouseCard) obj2;
                int compareNullable = ObjectUtils.compareNullable(left.getDateBegin(), right.getDateBegin(), false);
                // End dates only decide the order when the start dates compare equal.
                return compareNullable == 0 ? ObjectUtils.compareNullable(left.getDateEnd(), right.getDateEnd(), false) : compareNullable;
            case 1:
                // The sign is flipped to get descending order. For dates 5 and 9, Long.compare
                // gives -1, which becomes 1, so the comment dated 9 sorts first.
                return Long.compare(((Comment) obj).getDate(), ((Comment) obj2).getDate()) * (-1);
            default:
                return TariffPlansInteractor.compareNames(obj, obj2);
        }
    }
}
