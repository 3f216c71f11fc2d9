/*
 * A Bolts continuation that reloads notifications for the stored date range and then narrows them
 * in two chained success steps: first by the presenter's kind filter, then by a case-insensitive
 * text search. The query is lowercased once with Locale.ROOT before either step runs.
 * filterByQuery lowercases each title and text the same way, so matching ignores case. The
 * incoming task's result is not used. A failure in loading or in kind filtering skips the later
 * onSuccess step and comes out through the returned task.
 */
package app.notifications;

import app.order2.DocumentInteractor;
import com.evrevex.mobileagent.io.model.notification.Notification;
import com.evrevex.mobileagent.util.JsonStringUtils;

import com.evrevex.mobileagent.ui.feature.notifications.NotificationsPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class NotificationSearchFunction implements bolts.Continuation {
    public final NotificationsPresenter presenter;
    public final Date dateFrom;
    public final Date dateTo;
    public final ArrayList filters;
    public final String query;

    public NotificationSearchFunction(NotificationsPresenter presenter, String query, Date dateFrom, Date dateTo, ArrayList filters) {
        this.presenter = presenter;
        this.query = query;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.filters = filters;
    }

    @Override
    public Object then(bolts.Task task) {
        DocumentInteractor documentInteractor = this.presenter.notificationsInteractor;
        documentInteractor.getClass();
        String str = this.query;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "query");
        // For example, a query of "ABC" becomes "abc" and then matches a title "xAbCx", because
        // the title is lowercased before the contains check.
        String lowerCase = str.toLowerCase(Locale.ROOT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        bolts.Task q = documentInteractor.notificationRepository.loadNotifications(true, this.dateFrom, this.dateTo).onSuccess(t -> this.presenter.filterByKinds(t, this.filters));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(q, "onSuccess(...)");
        bolts.Task q2 = q.onSuccess(t -> filterByQuery(t, lowerCase));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(q2, "onSuccess(...)");
        return q2;
    }

    /** The notifications whose title or text contains the (lowercase) query; an empty query keeps all. */
    public static Object filterByQuery(bolts.Task task, String query) {
        Iterable items = (Iterable) task.getResult();
        ArrayList list = new ArrayList<>();
        for (Object item : items) {
            Notification notification = (Notification) item;
            // An empty query keeps every notification
            if (!JsonStringUtils.isEmpty(query)) {
                String title = notification.getTitle();
                // A title match alone keeps the item. The text is checked only when the title is
                // null or does not contain the query; if neither matches, the item is skipped.
                boolean titleMatches = title != null && kotlin.text.StringsKt.contains(title.toLowerCase(Locale.ROOT), query, false);
                if (!titleMatches) {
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
}
