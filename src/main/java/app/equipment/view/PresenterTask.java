/*
 * Implements one bolts.Continuation that picks a branch by taskId and casts target to whatever
 * that branch expects: a presenter, an interactor, a holder, a task, a key list or a plain value.
 * Many branches pass the finished task to a method on the target. Others update presenter fields
 * and push item lists or error text to the view state, chain further requests, or group search
 * results into a map. Callers must pair each taskId with a target of the right type, or then fails
 * with ClassCastException. Any id without its own case runs the notifications-settings branch.
 */
package app.equipment.view;

import android.location.Location;

import app.accounts.AccountsView;
import app.dialog.AlertDialogFragment;
import app.equipment.EquipmentOrderView;
import app.holder.ResultHolder;
import app.messages2.BaseMessage;
import app.messages2.ConfirmMessage;
import app.myapplications.MyApplicationsTask;
import app.myapplications.OrderLoadTask;
import app.order.HouseLoadTask;
import app.order2.ApplicationLoadTask;
import app.order2.ApplicationRepositoryHolder;
import app.order2.ApplicationServicesInteractor;
import app.order2.NewApplicationInteractor;
import app.order2.OrderInfoFunction;
import app.order2.OrderInteractor2;
import app.order2.OrderPlanContinuation;
import app.order2.OrderInfoInteractor;
import app.order2.TariffPlansInteractor;
import app.order2.TechCapabilityInteractor;
import app.order2.TechCapabilityLoader;
import app.order2.TechCapabilityMapper;
import app.presenter.PresenterTaskCallback;
import app.routelist.house.HouseGroupInfoFilter;
import app.routelist.orderplan.OrderPlanView;
import app.routelist6.RouteListHouseRepository;
import app.service.view.ServiceView;
import app.store.ApplicationStore;
import app.technologies.TechnologiesView;
import app.ui.AppFeature;
import app.ui.ApplicationView;
import app.ui.DisplayFormats;
import app.ui.item.BaseItem;
import app.ui.item.GenericValueItem;
import app.ui.item.TitleItem;
import app.ui.item.TitledTextItem;
import app.validation.ValidationException;
import app.webcomponent.WebComponentView;
import cache.CachePolicy;
import notifications.NotificationsSettingsView;
import tariff.view.TariffView;

import com.evrevex.mobileagent.io.bean.LatLngBean;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.ApplicationData;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSaveResult;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.io.model.routelist.HouseGroupInfo;
import com.evrevex.mobileagent.io.model.routelist.OrderPlan;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.net.entity.JsonResponse;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.device.SaleDeviceRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;
import com.evrevex.mobileagent.net.entity.routelist.SetHouseStateRequest;
import com.evrevex.mobileagent.ui.ApplicationDetailPresenter;
import com.evrevex.mobileagent.ui.TotalPresenter;
import com.evrevex.mobileagent.ui.feature.accounts.AccountsPresenter;
import com.evrevex.mobileagent.ui.feature.config.ConfigRootPresenter;
import com.evrevex.mobileagent.ui.feature.config.accounts.ServiceAccountsPresenter;
import com.evrevex.mobileagent.ui.feature.config.internet.InternetPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.EquipmentDesiredPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.order.EquipmentOrderPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.tariffs.TariffsPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.ServicesRootPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history.HouseCommentHistoryPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.order_plan.OrderPlanPresenter;
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentPresenter;
import com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChoosePresenter;
import com.evrevex.mobileagent.ui.feature.settings.notifications.NotificationsSettingsPresenter;
import com.evrevex.mobileagent.ui.feature.summary.SummaryPresenter;
import com.evrevex.mobileagent.ui.feature.technologies.TechnologiesPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ContinuationMapper;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.rt.webcomponent.model.entities.Check;

/**
 * Continuation whose behaviour is selected by {@code taskId}; {@code target} holds the object
 * the selected branch works on.
 */
public final class PresenterTask implements bolts.Continuation {
    /**
     * Picks the switch branch in then; values 0 through 28 have their own cases and every other
     * value runs the default branch.
     */
    public final int taskId;
    /**
     * Cast inside then to the type the chosen branch needs; for 19 and 26 it is itself the
     * returned result, and for 28 it is the list of keys matched by position against the search
     * results.
     */
    public final Object target;

    /**
     * Sets taskId to 21, so then hands the task to the holder's uniqueAccounts.
     */
    public PresenterTask(ApplicationRepositoryHolder target, ServiceType type) {
        this.taskId = 21;
        this.target = target;
    }

    /**
     * The caller must pass a target whose type matches the branch for index, since nothing is
     * checked until then runs.
     */
    public PresenterTask(int index, Object target) {
        this.taskId = index;
        this.target = target;
    }

    /**
     * Bolts uses the returned object as the result of the follow-on task, and an exception thrown
     * here faults that task, so each branch's return value and throws shape what the rest of the
     * chain sees.
     */
    @Override
    public final Object then(bolts.Task it) throws Exception {
        bolts.Task task = it;
        switch (taskId) {
            // Ignores the finished task and reloads equipment with the flag set to true.
            case 0:
                ((EquipmentDesiredPresenter) target).loadEquipment(true);
                return null;
            case 1:
                EquipmentOrderPresenter equipmentOrderPresenter = (EquipmentOrderPresenter)target;
                // On success the device list is first saved in devices and then passed to
                // buildItems with the order model, so the presenter keeps the list it rendered. On
                // failure both the error state and a message built from the exception are shown.
                if (!task.isFaulted()) {
                    equipmentOrderPresenter.devices = (List) task.getResult();
                    ((EquipmentOrderView)equipmentOrderPresenter.getViewState())
                            .showData(equipmentOrderPresenter.buildItems(equipmentOrderPresenter.devices, equipmentOrderPresenter.orderModel));
                } else {
                    equipmentOrderPresenter.getViewState().showError();
                    equipmentOrderPresenter.getViewState().showErrorMessage(equipmentOrderPresenter.errorMessageFactory.create(task.getError()));
                }
                return null;
            // This and the other single-call branches hand the whole task, faulted or not, to a
            // method on the target, and that method decides how faults are handled and what the
            // chain receives.
            case 2:
                return ((SummaryPresenter)target).onOrderSaved(task);
            case 3:
                // The dialog id is read up front because both the dialog builder and the view use
                // it only on the validation-failure path.
                int i = TechnologiesPresenter.DIALOG_ID;
                TechnologiesPresenter technologiesPresenter = (TechnologiesPresenter)target;
                ((TechnologiesView) technologiesPresenter.getViewState()).showProgress(false);
                // task.getError() is rethrown before the list is read, so the list check below runs only
                // on the other path.
                if (task.isFaulted()) {
                    throw task.getError();
                }
                // A list that CollectionUtils.isNotEmpty accepts holds validation failures. Only
                // the first one's message goes into a cancelable dialog. The same message is then
                // thrown as a BaseMessage, so every step chained after this one also sees a
                // failure. Otherwise null is returned and the chain goes on.
                if (!task.isFaulted() && CollectionUtils.isNotEmpty((List) task.getResult())) {
                    AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
                    builder.setId(i);
                    builder.setMessageString(((ValidationException) ((List) task.getResult()).get(0)).message);
                    builder.enableCancelEvent();
                    ((TechnologiesView) technologiesPresenter.getViewState()).showDialog(builder);
                    throw new BaseMessage(((ValidationException) ((List) task.getResult()).get(0)).message);
                }
                return null;
            case 4:
                return ((HouseAdvertisingPresenter) target).sendWithoutAdvertising(task);
            case 5:
                // Fails at once if the task is null, before any presenter state is read.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
                HouseCardDetailsPresenter houseCardDetailsPresenter = (HouseCardDetailsPresenter) target;
                // The finished task supplies the device location, which may be null.
                Location location = (Location) task.getResult();
                boolean isHouseWorkFlatChangeEnabled = houseCardDetailsPresenter.viewModelState.isHouseWorkFlatChecked;
                boolean isHouseWorkAdChecked = houseCardDetailsPresenter.viewModelState.isHouseWorkAdChecked;
                RouteListHouseRepository routeListHouseRepository = houseCardDetailsPresenter.routeListInteractor;
                // Dereferences the repository, so a null repository fails here with
                // NullPointerException before any request is built.
                routeListHouseRepository.getClass();
                // A ticked box sends the IN_PROCESS status id and an unticked one sends null for
                // that field. For example, only the ad box ticked gives statusId null and
                // workAdStatusId equal to the IN_PROCESS id.
                Integer statusId = isHouseWorkFlatChangeEnabled ? Status.IN_PROCESS.getId() : null;
                Integer workAdStatusId = isHouseWorkAdChecked ? Status.IN_PROCESS.getId() : null;
                // A missing location sends null coordinates instead of failing the request.
                LatLngBean latLng = location != null ? new LatLngBean(location.getLatitude(), location.getLongitude()) : null;
                String houseId = houseCardDetailsPresenter.houseId;
                SetHouseStateRequest.Body body = new SetHouseStateRequest.Body(houseId, statusId, workAdStatusId, latLng);
                SetHouseStateRequest request = new SetHouseStateRequest(body);
                // Returns a chained task: send the request, map it with ContinuationMapper(14),
                // then reload through OrderLoadTask with the house id and the flat flag, then
                // finish with MyApplicationsTask on the UI thread. onSuccess steps are skipped
                // once an earlier step faults, so a failed send reaches the returned task with its
                // error, and only the last step runs on the UI thread.
                return routeListHouseRepository.provider.send(request, null).onSuccess(new ContinuationMapper(14)).onSuccessTask(new OrderLoadTask(1 ,routeListHouseRepository, houseId, isHouseWorkFlatChangeEnabled)).onSuccess(new MyApplicationsTask(3, routeListHouseRepository), bolts.Task.UI_THREAD_EXECUTOR, null);
            case 6:
                com.evrevex.mobileagent.ui.feature.equipment_sale.create.summary.SummaryPresenter summaryPresenter2 = (com.evrevex.mobileagent.ui.feature.equipment_sale.create.summary.SummaryPresenter) target;
                // Progress is hidden first, and the branch returns kotlin.Unit whatever the
                // outcome.
                summaryPresenter2.getViewState().showProgress(false);
                if (!task.isFaulted()) {
                    final SaleDeviceRequest.Data data = (SaleDeviceRequest.Data)task.getResult();
                    // A non-empty error message in the returned data takes precedence: an error
                    // dialog is shown instead of the order number, even though task.isFaulted() was false.
                    if (JsonStringUtils.isNotEmpty(data.getErrorMessage())) {
                        summaryPresenter2.getViewState().showMessageDialog(new Message("Ошибка", data.getErrorMessage()));
                    } else {
                        // The dialog title joins a fixed prefix with the returned order id, so an
                        // order id of 42 gives a title ending in "№42". The body is the response
                        // message.
                        summaryPresenter2.getViewState().showCancelableDialog(new Message("Создана заявка №" + data.getOrderId(), data.getMessage()));
                    }
                } else {
                    // A faulted task shows only a snackbar; no dialog opens.
                    summaryPresenter2.getViewState().showSnackbar(summaryPresenter2.errorMessageFactory.create(task.getError()));
                }
                return kotlin.Unit.INSTANCE;
            case 7:
                return ((HouseGroupInfoPresenter) target).onGroupLoaded(task);
            case 8:
                return ((ApplicationDetailPresenter) target).showDetails(task);
            case 9:
                return ((TotalPresenter) target).showApplication(task);
            case 10:
                return ((HouseCommentHistoryPresenter) target).onCommentSent(task);
            case 11:
                return ((OrderPlanPresenter) target).onLoaded(task);
            case 12:
                AccountsPresenter accountsPresenter = (AccountsPresenter) target;
                if (!task.isFaulted()) {
                    ArrayList<TechCapability.AccountSbsInfo> list4 = new ArrayList<>();
                    TechCapabilityLoader.TechCapabilityResult accountSbsData = (TechCapabilityLoader.TechCapabilityResult) task.getResult();
                    List<TechCapability.AccountSbsInfo> existingAccounts = accountSbsData.accounts;
                    // With a new account available, a stub holding the secondary excluded number
                    // goes first. Otherwise a stub holding the primary excluded number goes first,
                    // but only when there are existing accounts. For example, no new account and
                    // two accounts give three entries; no new account and no accounts leave the
                    // list empty.
                    if (accountSbsData.newAccountAvailable) {
                        TechCapability.AccountSbsInfo secondaryAccStub = new TechCapability.AccountSbsInfo();
                        secondaryAccStub.accountNum = accountsPresenter.secondaryExcludedNum;
                        secondaryAccStub.packageOfferAccount = false;
                        list4.add(secondaryAccStub);
                        list4.addAll(existingAccounts);
                    } else if (CollectionUtils.isNotEmpty(existingAccounts)) {
                        TechCapability.AccountSbsInfo primaryAccStub = new TechCapability.AccountSbsInfo();
                        primaryAccStub.accountNum = accountsPresenter.primaryExcludedNum;
                        primaryAccStub.packageOfferAccount = false;
                        list4.add(primaryAccStub);
                        list4.addAll(existingAccounts);
                    }
                    ArrayList<TechCapability.AccountSbsInfo> accounts = new ArrayList<>();
                    // Keeps only entries that are not archived and are available. The stubs pass
                    // this filter only if a freshly created AccountSbsInfo starts with archive
                    // false and available true.
                    for (TechCapability.AccountSbsInfo acc : list4) {
                        if (!acc.archive && acc.available) {
                            accounts.add(acc);
                        }
                    }
                    // The filtered list replaces the presenter's accounts before rendering, so
                    // later presenter code works on the same entries the view shows.
                    accountsPresenter.accounts = accounts;
                    AccountsView accountsView = accountsPresenter.getViewState();
                    ArrayList<TechCapability.AccountSbsInfo> accountList = accountsPresenter.accounts;
                    ArrayList<GenericValueItem> accountItems = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(accountList)) {
                        for (TechCapability.AccountSbsInfo acc : accountList) {
                            // Entries whose number JsonStringUtils treats as empty are left out of
                            // the shown items, but they stay in accountsPresenter.accounts.
                            if (!JsonStringUtils.isEmpty(acc.accountNum)) {
                                String accountNum = acc.accountNum;
                                if (accountNum == null) {
                                    accountNum = "";
                                }
                                // Each item pairs the account key with its number.
                                accountItems.add(new GenericValueItem(2, new Item(acc.getKey(), accountNum)));
                            }
                        }
                    }
                    accountsView.showData(accountItems);
                } else {
                    // A fault shows only the error state and leaves the previously stored accounts
                    // unchanged.
                    accountsPresenter.getViewState().showError();
                }
                return null;
            case 13:
                // On success the Check result is returned for the next step. On failure an error
                // text is shown and kotlin.Unit is returned, so the next step receives Unit
                // instead of a Check and must allow for both.
                if (!task.isFaulted()) {
                    return (Check) task.getResult();
                }
                WebComponentPresenter webComponentPresenter = (WebComponentPresenter) target;
                WebComponentView webComponentView = webComponentPresenter.getViewState();
                String errorText = webComponentPresenter.errorMessageFactory.create(task.getError());
                // Fails if the factory returned null, which faults the follow-on task before
                // showError runs.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(errorText, "create(...)");
                webComponentView.showError(errorText);
                return kotlin.Unit.INSTANCE;
            case 14:
                TariffsPresenter tariffsPresenter = (TariffsPresenter) target;
                // The tariff list is stored on the presenter and then rendered in its own order,
                // so group titles and entries interleave as they come. For example, [group A, t1,
                // t2] becomes one title followed by two text items keyed by their ids.
                if (!task.isFaulted()) {
                    tariffsPresenter.tariffs = (List) task.getResult();
                    TariffView tariffView = tariffsPresenter.getViewState();
                    List<Tariff> tariffs = tariffsPresenter.tariffs;
                    ArrayList<BaseItem> tariffItems = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(tariffs)) {
                        for (Tariff tariff : tariffs) {
                            // a tariff without id is a group title
                            if (tariff.getId() == null) {
                                String name = tariff.getName();
                                TitleItem titleItem = new TitleItem(1);
                                titleItem.title = name;
                                tariffItems.add(titleItem);
                                continue;
                            }
                            // Rows with an id become selectable items carrying that id as key and
                            // the tariff name as title.
                            String id = tariff.getId();
                            String name = tariff.getName();
                            TitledTextItem textItem = new TitledTextItem(2);
                            textItem.key = id;
                            textItem.title = name;
                            tariffItems.add(textItem);
                        }
                    }
                    tariffView.showData(tariffItems);
                } else {
                    // On failure the stored tariffs are not replaced, and both the error state and
                    // a message built from the exception are shown.
                    tariffsPresenter.getViewState().showError();
                    tariffsPresenter.getViewState().showErrorMessage(tariffsPresenter.errorMessageFactory.create(task.getError()));
                }
                return null;
            case 15:
                return ((ConfigRootPresenter) target).onOrderInfoLoaded(task);
            case 16:
                return ((ServicesRootPresenter) target).setSearchMethods(task);
            case 17:
                return ((ServiceAccountsPresenter) target).onAccountsLoaded(task);
            case 18:
                return ((ServicesChoosePresenter) target).loadData(task);
            case 19:
                // Ignores the finished task and returns the ApplicationData captured at
                // construction as the result.
                return (ApplicationData) target;
            case 20:
                return ((OrderInteractor2) target).onApplicationLoaded(task);
            case 21:
                return ((ApplicationRepositoryHolder) target).uniqueAccounts(task);
            case 22:
                // Discards the antecedent result and returns whatever the services repository load
                // returns.
                return ((ApplicationServicesInteractor) target).servicesRepository.load();
            case 23:
                // Ignores the finished task and returns the interactor's package-context load.
                return ((TariffPlansInteractor) target).loadPackageContext();
            case 24:
                // getResult is read without a fault check; for a faulted bolts task it is null,
                // and that null is passed straight to technologies.
                return ((TechCapabilityInteractor) target).technologies((TechCapabilityData) task.getResult());
            case 25:
                // Wraps the cached value in an already completed task, so a step that expects a
                // task gets the cache without another load.
                return bolts.Task.forResult(((TariffPlansInteractor) target).cache.value);
            case 26:
                // Returns the captured task itself, so the chain continues with it instead of with
                // the antecedent.
                return (bolts.Task) target;
            case 27:
                return ((InternetPresenter) target).onTariffSet(task);
            case 28:
                // groups found equipment by the key at the same position in target
                LinkedHashMap equipmentByKey = new LinkedHashMap<>();
                Object results = task.getResult();
                int index = 0;
                // index walks the results and the keys in step, so the results and the ArrayList
                // in target must be in the same order. Results with an empty equipment list add no
                // key. For example, keys [a, b, a] with results [2 items, none, 1 item] give {a: 3
                // items}, and b is absent.
                for (Object resultItem : (Iterable) results) {
                    int nextIndex = index + 1;
                    JsonResponse response = (SearchClientEquipmentRequest.Response) resultItem;
                    if (CollectionUtils.isNotEmpty(((SearchClientEquipmentRequest.Data) response.getResult()).getEquipmentList())) {
                        ArrayList keys = (ArrayList) target;
                        // A repeated key adds to its existing list, and LinkedHashMap keeps keys
                        // in the order they first got equipment.
                        List equipment = (List) equipmentByKey.get(keys.get(index));
                        if (equipment == null) {
                            equipment = new ArrayList<>();
                            equipmentByKey.put(keys.get(index), equipment);
                        }
                        List<SearchClientEquipmentRequest.Equipment> equipmentList = ((SearchClientEquipmentRequest.Data) response.getResult())
                                .getEquipmentList();
                        equipment.addAll(equipmentList);
                    }
                    index = nextIndex;
                }
                return equipmentByKey;
            default:
                // Any taskId without its own case lands here, so this target must be a
                // NotificationsSettingsPresenter.
                NotificationsSettingsPresenter notificationsSettingsPresenter = (NotificationsSettingsPresenter) target;
                notificationsSettingsPresenter.getViewState().showProgress(false);
                // On failure the stored worker info, if present, is shown again before the error
                // message, so the screen goes back to the last known settings. On success only the
                // progress indicator changes.
                if (task.isFaulted()) {
                    if (notificationsSettingsPresenter.workerInfo != null) {
                        notificationsSettingsPresenter.getViewState().showModel(NotificationsSettingsPresenter.createItems(notificationsSettingsPresenter.workerInfo));
                    }
                    NotificationsSettingsView notificationsSettingsView = notificationsSettingsPresenter.getViewState();
                    String errorMessage = notificationsSettingsPresenter.errorMessageFactory.create(task.getError());
                    // Fails if the factory returned null, so showMessage never receives a null
                    // text.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(errorMessage, "create(...)");
                    notificationsSettingsView.showMessage(errorMessage);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
