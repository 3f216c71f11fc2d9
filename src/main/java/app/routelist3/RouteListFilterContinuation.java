package app.routelist3;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import app.search.m_2;

import com.evrevex.mobileagent.io.model.TariffCategorySim;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.TariffSim;
import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * A shared continuation for filtering; type picks the body. The constructor takes the filter first
 * and the type second.
 */
public final class RouteListFilterContinuation implements bolts.Continuation {
    // Selects which continuation body runs.
    public final int type;
    public final String filter;

    public RouteListFilterContinuation(String str, int i) {
        this.type = i;
        this.filter = str;
    }

    @Override
    public final Object then(bolts.Task task) {
        Object found;
        List<TariffSim> tariffs;
        switch (this.type) {
            case 0:
                Object result = task.getResult();
                Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
                Iterable iterable = (Iterable) result;
                ArrayList arrayList = new ArrayList();
                Iterator it = iterable.iterator();
                while (true) {
                    boolean z2 = false;
                    if (it.hasNext()) {
                        Object next = it.next();
                        HouseCard houseCard = (HouseCard) next;
                        String filter = this.filter;
                        // An empty filter keeps every card, including cards without an address. A
                        // non-empty filter drops cards whose address is null.
                        if (!JsonStringUtils.isEmpty(filter)) {
                            String address = houseCard.getAddress();
                            if (address != null) {
                                // Addresses are lower-cased with Locale.ROOT to match a filter
                                // lower-cased the same way.
                                String lowerCase = address.toLowerCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                                if (m_2.J(lowerCase, filter)) {
                                    z2 = true;
                                }
                                if (z2) {
                                    arrayList.add(next);
                                }
                            }
                        } else {
                            arrayList.add(next);
                        }
                    } else {
                        return arrayList;
                    }
                }
            case 1:
                return app.order2.OrderInteractor.findTariffPlan((List) task.getResult(), this.filter);
            default:
                return app.device.pricing.OnlineOrderDataSource.tariffsOfCategory(task, this.filter);
        }
    }
}
