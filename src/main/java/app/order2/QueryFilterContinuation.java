package app.order2;

import com.evrevex.mobileagent.io.model.notification.Notification;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseServices;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Mode 0 filters notifications by query. Mode 1 returns the services of the flat named by query,
 * and other modes return that flat itself.
 */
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
                Iterable items = (Iterable) task.getResult();
                ArrayList list = new ArrayList<>();
                for (Object item : items) {
                    Notification notification = (Notification) item;
                    // An empty query keeps every notification
                    if (!JsonStringUtils.isEmpty(query)) {
                        String title = notification.getTitle();
                        // Title and text are lowercased with Locale.ROOT before comparing. query
                        // itself is not lowercased here.
                        boolean titleMatches = title != null && kotlin.text.StringsKt.contains(title.toLowerCase(Locale.ROOT), query, false);
                        if (!titleMatches) {
                            // Text is checked only when the title fails. A null title or null text
                            // counts as no match.
                            String text = notification.getText();
                            if (text == null || !kotlin.text.StringsKt.contains(text.toLowerCase(Locale.ROOT), query, false)) {
                                continue;
                            }
                        }
                    }
                    list.add(item);
                }
                return list;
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
