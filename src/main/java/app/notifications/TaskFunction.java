/*
 * Groups several Bolts continuations in one class; the kind value set at construction picks the
 * branch, and target is cast to what that branch uses. The branches fill the notifications filter,
 * load order settings for an application's street, hand results to the contact-data presenter,
 * load colors, and find a service by id. Any other kind shows subscription services. A target of
 * the wrong type for its kind fails with ClassCastException in then().
 */
package app.notifications;

import kotlin.Unit;

import android.content.Context;


import cache.CachePolicy;


import ui.subscription.SubscriptionServiceView;

import app.ui.FieldState;

import app.ui.item.GenericValueItem;
import app.ui.item.ParcelableItem;

import app.ui.holders.ItemHolder;

import app.validation.ValidatorGroup;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.io.model.directory.NotifyKindInfo;
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;
import com.evrevex.mobileagent.net.entity.OrderSettingsRequest;
import com.evrevex.mobileagent.net.entity.mvno.GetColorRequest;
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsPresenter;
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsView;
import com.evrevex.mobileagent.ui.feature.subscriber.contactdata.ContactDataPresenter;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.SubscriptionServicePresenter;
import com.evrevex.mobileagent.util.DateRange;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.ArrayList;
import java.util.List;

public final class TaskFunction implements bolts.Continuation {
    public final Object target;
    // Selects which of the continuation bodies below runs.
    public final int kind;

    public TaskFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object then(bolts.Task task) {
        switch (kind) {
            case 0: {
                // On success, the notification kinds become checkable items shown together with
                // the current period. On failure, the resolved error message is shown instead.
                if (!task.isFaulted()) {
                    Object result = task.getResult();
                    NotificationsPresenter presenter = (NotificationsPresenter) this.target;
                    ArrayList selectedIds = presenter.getFilter().getNotificationKinds();
                    NotificationsView viewState = presenter.getViewState();
                    DateRange dateRange = presenter.getFilter().getPeriod();
                    List<NotifyKindInfo> list = (List) result;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(list);
                    // collectionSizeOrDefault sizes the new list to the source list's size, so it
                    // does not grow while being filled.
                    ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                    for (Object o : list) {
                        NotifyKindInfo item = (NotifyKindInfo) o;
                        boolean
                            checked =
                                selectedIds == null || kotlin.collections.CollectionsKt.contains(selectedIds, item.getItemId());
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "<this>");
                        arrayList.add(new ParcelableItem(String.valueOf(item.getItemId()), item.getItemName(), checked));
                    }
                    viewState.showFilter(dateRange, arrayList);
                } else {
                    NotificationsPresenter presenter = (NotificationsPresenter) this.target;
                    NotificationsView viewState = presenter.getViewState();
                    String create = presenter.errorMessageFactory.create(task.getError());
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                    viewState.showMessage(create);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                app.repository.ApplicationRepository repository = (app.repository.ApplicationRepository) this.target;
                repository.getClass();
                NewApplication application = (NewApplication) task.getResult();
                ConnectionAddress connectionAddress = application.getConnectionAddress();
                // The result is discarded, but a null connection address throws
                // NullPointerException at this call.
                connectionAddress.getRegion();
                String id = null;
                if (connectionAddress.getStreet() != null) {
                    id = connectionAddress.getStreet().id;
                }
                // The returned task combines the order settings of the address's street (null
                // without a street or when their load fails) with loadOrderInfo().
                bolts.Task settings = id == null ? bolts.Task.forResult(null)
                        : repository.provider.load(new OrderSettingsRequest(id), CachePolicy.CACHE_ELSE_NETWORK)
                        .continueWith(t -> t.getResult() != null ? ((OrderSettingsRequest.Response) t.getResult()).getResult() : null);
                // loadOrderInfo() is called right away as an argument, so it starts alongside the
                // settings load instead of after it.
                return TaskUtils.zip2(settings, repository.loadOrderInfo());
            }
            case 2:
                return ((ContactDataPresenter) this.target).onDataLoaded(task);
            case 3:
                return ((app.documents.contract.ApplicationRepository) this.target).loadColors();
            case 4: {
                // Returns the first service whose id equals the target string, compared with
                // equalsSafe. It returns null when no service matches, and also for an empty list.
                List result = (List) task.getResult();
                for (Object obj : result) {
                    ServiceEntity service = (ServiceEntity) obj;
                    String serviceId = service.getId();
                    if (JsonStringUtils.equalsSafe((String) this.target, serviceId)) {
                        return service;
                    }
                }
                return null;
            }
            // Any kind above 4 ends up here; the presenter handles the task and Unit is returned.
            default:
                ((SubscriptionServicePresenter) this.target).showServices(task);
                return Unit.INSTANCE;
        }
    }
}
