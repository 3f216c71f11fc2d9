/*
 * Bolts continuation dispatcher in which one class serves as fifteen different continuations. The
 * mode decides which handler runs on the completed task, and target is cast to that handler's
 * receiver type. Modes 0 to 13 map to presenter callbacks, repository steps and result transforms;
 * every other mode goes to the personal data presenter. Some branches call a method on the target
 * directly, while the static helpers below read the task's result or error themselves. Mode and
 * target must be paired as the switch expects, or the cast fails with ClassCastException.
 */
package app.myapplications;

import android.os.Bundle;

import kotlin.Unit;

import app.clientsearch.ClientSearchData;
import app.clientsearch.ClientSearchView;
import app.clientservice.ServiceOptionsFunction;
import kotlin.collections.CollectionsKt;
import app.ui.ErrorMessageResolver;
import app.concurrent.ThreadPools;
import constraints.SearchConstraint;
import app.dao.FlatRepository;
import app.deliverymethods.DeliveryMethodsView;
import app.dialog.AlertDialogFragment;
import functions.DbFunction;
import app.routelist6.RouteListHouseRepository;
import app.messages2.ConfirmMessage;
import mvno.MvnoRepository;
import app.personaldata.PersonalDataValidator;
import repository.ApplicationRepository;
import app.routelist7.RouteListManager;
import bolts.Task;
import bolts.Continuation;
import android.util.Pair;
import app.validation.ValidatorGroup;

import com.evrevex.mobileagent.io.model.AccountDeliveryMethod;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.mvno.ApplicationData;
import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;
import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;
import com.evrevex.mobileagent.net.RequestTask;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.routelist.GetHousesCommentsRequest;
import com.evrevex.mobileagent.ui.feature.delivery.clientsearch.ClientSearchPresenter;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter;
import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter;
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsPresenter;
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsView;
import com.evrevex.mobileagent.ui.feature.offline.order_details.OfflineOrderDetailsPresenter;
import com.evrevex.mobileagent.ui.feature.subscriber.SubscriberRootPresenter;
import com.evrevex.mobileagent.ui.feature.subscriber.deliverymethods.DeliveryMethodsPresenter;
import com.evrevex.mobileagent.ui.feature.subscriber.personaldata.PersonalDataPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ObjectUtils;
import com.google.android.gms.internal.measurement.Z6_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/* Each mode selects the continuation run for the given target. */
public final class MyApplicationsTask implements Continuation {
    /**
     * Chooses the branch in then; values outside 0 to 13, negative ones included, fall to the
     * default branch.
     */
    public final int mode;
    /**
     * Receiver for the chosen branch, and its runtime type must match that mode's cast; for mode 7
     * it is an Integer handed to DeviceOrderRepository.findDeviceByType.
     */
    public final Object target;

    public MyApplicationsTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        switch (this.mode) {
            case 0:
                return showConfirmDialog((MyApplicationsPresenter) target, task);
            case 1:
                // The preceding task is not read; the presenter searches again with its current
                // searchQuery.
                return ((ApplicationsDeferredPresenter) target).searchOrders(((ApplicationsDeferredPresenter) target).searchQuery);
            case 2:
                return showNotifications((NotificationsPresenter) target, task);
            case 3:
                return clearIfConfirmed((RouteListHouseRepository) target, task);
            case 4:
                return ((SubscriberRootPresenter) target).applyServices(task);
            case 5:
                return isTechnologySelectedFirst((ApplicationRepository) target, task);
            case 6:
                return filter((DbFunction) target, task);
            case 7:
                return app.repository.DeviceOrderRepository.findDeviceByType((Integer) target, task);
            case 8:
                return ((OfflineOrderDetailsPresenter) target).refreshOrderDetails(task);
            case 9:
                return parseDeviceModels((MvnoRepository) target, task);
            case 10:
                return setDevice((ApplicationData) target, task);
            case 11:
                return ((ClientSearchPresenter) target).showSearchResult(task);
            case 12:
                return DeliveryMethodsPresenter.showDeliveryMethods((DeliveryMethodsPresenter) target, task);
            case 13:
                return saveHouseComments((RouteListManager) target, task);
            default:
                return ((PersonalDataPresenter) target).showPersonalData(task);
        }
    }

    /**
     * Shows a confirmation dialog only when the preceding task faulted with a ConfirmMessage;
     * success and any other error leave the UI untouched. The continuation completes with null in
     * every case, so an error does not travel further down the chain.
     */
    public static Object showConfirmDialog(MyApplicationsPresenter myApplicationsPresenter, Task task) {
        String str = MyApplicationsPresenter.PRESENTER_TAG;
        if (task.isFaulted() && (task.getError() instanceof ConfirmMessage)) {
            Exception error = task.getError();
            ConfirmMessage confirmMessage = (ConfirmMessage) error;
            Bundle bundle = new Bundle();
            // AlertDialogFragment reads its arguments under these keys; the dialog id reuses the
            // presenter tag and the message is the confirm text.
            bundle.putString("id_string", MyApplicationsPresenter.PRESENTER_TAG);
            bundle.putCharSequence("message_string", confirmMessage.confirm.getText());
            bundle.putBoolean("cancel_event", true);
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            alertDialogFragment.setArguments(bundle);
            myApplicationsPresenter.router.showDialog(alertDialogFragment);
        }
        return null;
    }

    /**
     * Maps the finished notifications load onto the view. A cancelled task changes nothing, and a
     * successful one shows the list built by buildViewState. A faulted one reports the error
     * twice: first as an error state carrying both the resolved message and the exception, then as
     * a plain message. Unit is returned in every case.
     */
    public static Object showNotifications(NotificationsPresenter notificationsPresenter, Task task) {
        Unit unit = Unit.INSTANCE;
        if (task.isCancelled()) {
            return unit;
        }
        if (!task.isFaulted()) {
            NotificationsView viewState = notificationsPresenter.getViewState();
            Object result = task.getResult();
            viewState.showNotifications(notificationsPresenter.buildViewState((List) result));
            return unit;
        }
        NotificationsView viewState2 = notificationsPresenter.getViewState();
        Exception error = task.getError();
        Exception cause = task.getError();
        ErrorMessageResolver errorMessageResolver = notificationsPresenter.errorMessageFactory;
        // errorMessageResolver.create runs once for each of the two reports, each time on the same
        // task error.
        String userMessage = errorMessageResolver.create(cause);
        viewState2.showError(new Z6_2(userMessage, error));
        NotificationsView viewState3 = notificationsPresenter.getViewState();
        String userMessage2 = errorMessageResolver.create(task.getError());
        viewState3.showMessage(userMessage2);
        return unit;
    }

    /**
     * Keeps, in their order, the elements of the preceding task's Iterable for which the predicate
     * returns true; for inputs a, b, c giving true, false, true, it returns a new list of a and c.
     * A null result throws NullPointerException at the loop.
     */
    public static Object filter(DbFunction dbFunction, Task task) {
        Object result = task.getResult();
        Iterable iterable = (Iterable) result;
        ArrayList arrayList = new ArrayList();
        for (Object obj : iterable) {
            // Unboxing needs the function to return a non-null Boolean.
            if (((Boolean) dbFunction.invoke(obj)).booleanValue()) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Passes the preceding task's String result to the static parser; the repository argument is
     * not used.
     */
    public static Object parseDeviceModels(MvnoRepository mvnoRepository, Task task) {
        Object result = task.getResult();
        return MvnoRepository.parseDeviceModels((String) result);
    }

    /**
     * Applies the loaded device model to the application data and returns whatever setDevice
     * returns.
     */
    public static Object setDevice(ApplicationData applicationData, Task task) {
        DeviceModelEntity deviceModelEntity = (DeviceModelEntity) task.getResult();
        return applicationData.setDevice(deviceModelEntity);
    }

    public static Object saveHouseComments(RouteListManager routeListManager, Task task) {
        return routeListManager.saveHouseComments(task);
    }

    /**
     * Clears the house repository only when the preceding result is Boolean.TRUE; false or null
     * leave it as it is. The same result is returned either way, so the chain continues with the
     * original value.
     */
    public static Object clearIfConfirmed(RouteListHouseRepository routeListHouseRepository, Task task) {
        if (Boolean.TRUE.equals(task.getResult())) {
            routeListHouseRepository.repository.clear();
        }
        return (Boolean) task.getResult();
    }

    /**
     * Takes the region from the application repository's user interactor and asks the loaded order
     * info whether technology is selected first for it; a null result throws here.
     */
    public static Object isTechnologySelectedFirst(ApplicationRepository applicationRepository, Task task) {
        return ((OrderInfoResponse) task.getResult()).isTechnologySelectedFirst(applicationRepository.userInteractor.getRegion());
    }
}
