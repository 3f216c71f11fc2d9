/*
 * A bolts continuation that filters the result of a finished Task, with kind choosing the filter
 * and query supplying the search text. Kind 0 keeps pickup points whose full address contains the
 * query. Kind 1 hands the category list to OnlineOrderDataSource.filterCategories. Any other kind
 * looks up one tariff by id. Each branch casts the task result to the list type it expects, so
 * kind must match what the task produces.
 */
package app.delivery3;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import com.evrevex.mobileagent.util.MapUtils;
import kotlin.text.StringsKt;
import bolts.Task;
import bolts.Continuation;

import com.evrevex.mobileagent.io.model.delivery.PickupPoint;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public final class SearchFilter2 implements Continuation {
    public final int kind;

    public final String query;

    public SearchFilter2(String str, int i) {
        this.kind = i;
        this.query = str;
    }

    @Override // bolts.Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                // pickup points whose address contains the query
                Object result = task.getResult();
                String str2 = this.query;
                ArrayList arrayList = new ArrayList();
                for (Object t : (Iterable) result) {
                    // When JsonStringUtils.isEmpty reports the query as empty, the address checks
                    // are skipped and every point is kept, including points with no address.
                    if (!JsonStringUtils.isEmpty(str2)) {
                        if (((PickupPoint) t).getFullAddress() == null) {
                            continue;
                        }
                        // The address is lowercased with Locale.ROOT and then searched
                        // case-sensitively for the query as given. For example, "12 Main St"
                        // becomes "12 main st", which matches the query "main".
                        String lowerCase = ((PickupPoint) t).getFullAddress().toLowerCase(Locale.ROOT);
                        if (!StringsKt.contains(lowerCase, str2, false)) {
                            continue;
                        }
                    }
                    // Input order is kept, and the matches go into a new list, so the task's own
                    // list is left unchanged.
                    arrayList.add(t);
                }
                return arrayList;
            case 1:
                // matching device categories together with all of their parents
                return app.device.pricing.OnlineOrderDataSource.filterCategories((List) task.getResult(), this.query);
            default:
                // tariff with the given id, or null
                Iterator it = ((List) task.getResult()).iterator();
                while (true) {
                    if (it.hasNext()) {
                        Tariff tariff = (Tariff) it.next();
                        String str4 = this.query;
                        // The first tariff whose id matches is returned, so later entries with the
                        // same id are never reached; an empty list gives null.
                        if (JsonStringUtils.equalsSafe(str4, tariff.getId())) {
                            return tariff;
                        }
                    } else {
                        return null;
                    }
                }
        }
    }
}
