/*
 * A bolts continuation whose mode, fixed at construction, decides what it does with the previous
 * task's list. Mode 0 finds a tariff by id, mode 1 finds a notification by id, and any other mode
 * filters offline orders by text. The value field holds either the id or the search text.
 */
package app.application.logic;

import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.io.model.notification.Notification;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.errors.DataException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchTask implements bolts.Continuation {
    public final int mode;
    public final String value;

    public SearchTask(String value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object then(bolts.Task task) {
        Object filtered = null;
        switch (mode) {
            case 0:
                // Mode 0 returns the first tariff whose id equalsSafe value, or null when none
                // matches, so the next step must accept a null result.
                for (Tariff tariff : (List<Tariff>) task.getResult()) {
                    if (JsonStringUtils.equalsSafe(this.value, tariff.getId())) {
                        return tariff;
                    }
                }
                return null;
            case 1:
                Object match;
                List list = (List) task.getResult();
                // A null list makes checkNotNull throw here.
                kotlin.jvm.internal.Intrinsics.checkNotNull(list);
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        match = null;
                        break;
                    }
                    // match takes each element in turn and stops on the one whose id equals value;
                    // it is set to null when the list runs out.
                    match = it.next();
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.value, ((Notification) match).getId())) {
                        break;
                    }
                }
                Notification notification = (Notification) match;
                if (notification != null) {
                    return notification;
                }
                // Unlike mode 0, a missing notification faults the task with a DataException
                // carrying a fixed message.
                throw new DataException("\u041f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430");
            // Any other mode keeps the offline orders whose getBodyFts passes kotlin.text.StringsKt.contains against
            // value. An empty value returns the same list unfiltered.
            default:
                List orders = (List) task.getResult();
                String query = this.value;
                if (!JsonStringUtils.isEmpty(query)) {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(orders);
                    Iterable iterable = orders;
                    ArrayList matching = new ArrayList();
                    for (Object next : iterable) {
                        // The third argument is ignoreCase false, so matching is case-sensitive:
                        // query "ab" keeps a body "xaby" but not "XABY".
                        if (kotlin.text.StringsKt.contains(((OrderOffline) next).getBodyFts(), query, false)) {
                            matching.add(next);
                        }
                    }
                    filtered = matching;
                } else {
                    filtered = orders;
                }
                return filtered;
        }
    }
}
