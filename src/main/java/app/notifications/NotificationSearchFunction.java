package app.notifications;

import app.listview.TaskContinuation;

import app.order2.DocumentInteractor;
import app.order2.QueryFilterContinuation;

import com.evrevex.mobileagent.ui.feature.notifications.NotificationsPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Runs a notification search between two dates. It then narrows the results by the selected
 * filters and by the text query, in that order.
 */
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
        // The incoming task is not used; the search starts afresh from the repository.
        DocumentInteractor documentInteractor = this.presenter.notificationsInteractor;
        documentInteractor.getClass();
        String str = this.query;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "query");
        // Lowercased with Locale.ROOT so the result doesn't depend on the device language. For
        // example, "Order" becomes "order".
        String lowerCase = str.toLowerCase(Locale.ROOT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        bolts.Task q = documentInteractor.repository.search(true, this.dateFrom, this.dateTo).onSuccess(new TaskContinuation(21, this.filters));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(q, "onSuccess(...)");
        // The query filter runs after the kind filter, on the already narrowed list.
        bolts.Task q2 = q.onSuccess(new QueryFilterContinuation(lowerCase, 0));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(q2, "onSuccess(...)");
        return q2;
    }
}
