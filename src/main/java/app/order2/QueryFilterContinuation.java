/*
 * Continuation that applies one query string to a task's result, chosen by mode. Mode 0 filters
 * notifications through NotificationSearchFunction, mode 1 takes a HouseServices' services for the
 * flat named by the query, and any other mode looks up a HouseInfo's flat by that number.
 */
package app.order2;

import app.notifications.NotificationSearchFunction;

import com.evrevex.mobileagent.io.model.notification.Notification;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseServices;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class QueryFilterContinuation implements bolts.Continuation {
    public final int mode;
    public final String query;

    public QueryFilterContinuation(String query, int mode) {
        this.mode = mode;
        this.query = query;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (mode) {
            case 0: {
                return NotificationSearchFunction.filterByQuery(task, query);
            }
            case 1: {
                return ((HouseServices) task.getResult()).getServicesByFlat(query);
            }
            default: {
                return ((HouseInfo) task.getResult()).getFlatByNumber(query);
            }
        }
    }
}
