/*
 * Bolts continuation that applies a string filter to an earlier task. The int type picks the
 * handler: 0 filters a list by address, 1 looks up a tariff plan in a list, and any other value
 * gets tariffs of a category.
 */
package app.routelist3;

import com.evrevex.mobileagent.ui.feature.routelist.routelist_free.RouteListFreePresenter;
import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;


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

public final class RouteListFilterContinuation implements bolts.Continuation {
    // Selects which continuation body runs.
    public final int type;
    /**
     * Passed unchanged to whichever handler type selects.
     */
    public final String filter;

    public RouteListFilterContinuation(String str, int i) {
        this.type = i;
        this.filter = str;
    }

    @Override
    public final Object then(bolts.Task task) {
        Object found;
        List<TariffSim> tariffs;
        // Cases 0 and 1 pass the task result cast to a raw List; the default branch is handed the
        // task itself, not its result.
        switch (this.type) {
            case 0:
                return RouteListFreePresenter.filterByAddress((List) task.getResult(), this.filter);
            case 1:
                return app.order2.OrderInteractor.findTariffPlan((List) task.getResult(), this.filter);
            default:
                return app.device.pricing.OnlineOrderDataSource.tariffsOfCategory(task, this.filter);
        }
    }
}
