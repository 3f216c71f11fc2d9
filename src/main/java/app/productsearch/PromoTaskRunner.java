/*
 * Turns the outcome of a finished bolts Task into the next step of a chain, working on the
 * presenter, interactor or function stored at construction. Most cases hand the task to one method
 * on the target and pass that method's value on as the continuation result. The others work
 * inline: they render success or error states, filter a list, start follow-up loads or post work
 * to the UI thread. Whatever then returns, whether a value, Unit.INSTANCE, null or a Task object,
 * becomes the result of the continuation task this object is attached to, and an exception thrown
 * here faults that task.
 */
package app.productsearch;

import com.evrevex.mobileagent.ui.feature.routelist.routelist_free.RouteListFreePresenter;
import app.text.CollectionFormatter;

import app.core.AppComponentHolder;

import app.delivery.pickup.PickupPointsMapModel;
import app.delivery.pickup.PickupPointsMapState;
import app.delivery.pickup.PickupPointsMapView;
import app.presenter.RouteListState;
import app.tasks2.MenuItem2;
import app.ui.AddressView;
import app.ui.LoginIntent;
import app.ui.NewApplicationScreen;
import app.ui.item.GenericValueItem;

import android.location.Location;

import bolts.Task;
import bolts.Continuation;

import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.OperatorConnectInfo;
import com.evrevex.mobileagent.io.model.OperatorConnectInfoKt;
import com.evrevex.mobileagent.io.model.Options;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.delivery.PickupPoint;
import com.evrevex.mobileagent.io.model.directory.DeliveryDict;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.device.SaleDeviceRequest;
import com.evrevex.mobileagent.ui.ByAddressPresenter;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypePresenter;
import com.evrevex.mobileagent.ui.feature.config.iptv.IptvPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.courier_service_method.CourierServiceMethodPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.MapAction;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.EquipmentDesiredPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.NewApplicationPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.ConfigRootPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.devices.DeviceModelsPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.organizations.OrganizationsPresenter;
import com.evrevex.mobileagent.ui.feature.promo.issue.PromoCodeIssuePresenter;
import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.stats.RouteListStatsPresenter;
import com.evrevex.mobileagent.ui.feature.settings.SettingsPresenter;
import com.evrevex.mobileagent.util.FilterPrefs;
import com.evrevex.mobileagent.util.ResultTransformer;
import com.evrevex.mobileagent.util.ResponseMapper;
import com.evrevex.mobileagent.util.TaskUtils;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.GeoUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import app.order2.NewApplicationInteractor;
import app.order2.OfflineModeInteractor;
import app.order2.OperatorConnectInteractor;
import app.order2.OrderInteractor;

import app.application.logic.ApplicationSimState;
import app.application.logic.ApplicationsInteractor;
import app.application.logic.ProviderHandle;

import app.device.pricing.KladrContinuation;

import app.repository.CallbackRegistry;
import app.repository.EquipmentStateHolder;

import app.concurrent.ThreadPools;

import app.search2.EquipmentFinder;

import app.messages2.BaseMessage;

import app.mapping.TechnologyInfoMapper;

import app.routelist6.RouteListHouseRepository;

import app.equipment.view.EquipmentCardMerger;
import app.equipment.view.EquipmentDesiredStateCallback;
import app.equipment.view.EquipmentDesiredView;
import app.equipment.view.EquipmentKeyMapper;

import app.devicemodel.DeviceModelView;

import app.ui.organizations.OrganizationsView;

import app.delivery.view.OperatorAvailabilityProperty;

import delivery.courierservice.CourierServiceMethodModel;
import delivery.courierservice.CourierServiceMethodView;

import app.techcapability.TechCapabilityModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import org.javatuples.Pair;
import org.javatuples.Quintet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadPoolExecutor;

import java.util.stream.Collectors;

/**
 * Task continuations for several presenters and interactors; {@code type} selects the handler
 * and {@code target} is the object it works on.
 */
public final class PromoTaskRunner implements Continuation {
    /**
     * Handler selector: 0 to 26 pick a named case, and any other value, negatives included, runs
     * the courier-service handler under default.
     */
    public final int type;
    /**
     * Receiver whose runtime class must match the case chosen by type, or then throws
     * ClassCastException; case 25 expects a Function1 predicate and case 26 a CallbackRegistry.
     */
    public final Object target;

    /**
     * Bolts calls this with the antecedent task once that task completes; a thrown exception, such
     * as a ClassCastException from a mismatched target, faults the continuation instead of
     * reaching the caller.
     */
    @Override // bolts.Continuation
    public final Object then(Task task) throws Exception {
        // Forwarding cases return the handler's value unchanged; cases that end with Unit.INSTANCE
        // or null discard whatever their handler produced.
        switch (this.type) {
            case 0:
                return ((PromoCodeIssuePresenter) this.target).showLoaded(task);
            // For cases 1 and 3 the handler is called only for its effect, and the continuation
            // yields Unit.INSTANCE.
            case 1:
                ((PickupPointsMapPresenter) this.target).onPointsLoaded(task);
                return Unit.INSTANCE;
            case 2:
                return ((EquipmentDesiredPresenter) this.target).showItems(task);
            case 3:
                ((RouteListPresenter) this.target).onOfflineRequestsLoaded(task);
                return Unit.INSTANCE;
            case 4:
                return ((FlatInfoPresenter) this.target).onFlatStateSaved(task);
            case 5:
                return ((HouseAdvertisingPresenter) this.target).startOn(task);
            case 6:
                return ((ByAddressPresenter) this.target).showTechnologies(task);
            case 7:
                return ((ChooseNewApplicationTypePresenter) this.target).openMvnoApplication(task);
            case 8:
                return ((RouteListFreePresenter) this.target).onWorkerData(task);
            case 9:
                return ((NewApplicationPresenter) this.target).onApplicationLoaded(task);
            case 10:
                RouteListStatsPresenter statsPresenter = (RouteListStatsPresenter) this.target;
                // On a faulted task the interactor turns the error into text for showError;
                // otherwise the result is cast to Map and built into service items, and either
                // branch makes the continuation result null.
                if (!task.isFaulted()) {
                    statsPresenter.getViewState().showServices(statsPresenter.buildServiceItems((Map) task.getResult()));
                } else {
                    statsPresenter.getViewState().showError(statsPresenter.interactor.describeError(task.getError()));
                }
                return null;
            case 11:
                ConfigRootPresenter configPresenter = (ConfigRootPresenter) this.target;
                WorkerInfo.Organization workerOrganization = (WorkerInfo.Organization) task.getResult();
                // A faulted or cancelled antecedent also leaves the result null, so this throw
                // faults the continuation and the zip below is never started.
                if (workerOrganization == null) {
                    throw new BaseMessage("WorkerInfo.Organization is empty");
                }
                String kladrId = workerOrganization.getKladrId();
                // The kladr directory load is continued with a KladrContinuation built around the
                // organization's kladr id.
                Task kladrTask = configPresenter.directoryRepository.loadKladr().continueWith(new KladrContinuation(kladrId, 1));
                String id = workerOrganization.getId();
                ProviderHandle providerHandle = configPresenter.organizationsInteractor;
                // Worker data is requested with a fresh GetWorkerDataRequest, mapped by
                // ResponseMapper, then narrowed by EquipmentFinder using the organization id; the
                // zipped Task object itself is returned as this continuation's result.
                return TaskUtils.zip2(kladrTask, providerHandle.provider.getWorkerData(new GetWorkerDataRequest(), null).continueWith(new ResponseMapper(12)).continueWith(new EquipmentFinder(id, 1)));
            case 12:
                return ((DeviceModelsPresenter) this.target).onModels(task);
            case 13:
                return ((OrganizationsPresenter) this.target).onOrganizations(task);
            case 14:
                return ((OrderInteractor.OrderDraft) this.target).keepPstn(task);
            case 15:
                return ((OrderInteractor.ExtendedTariffSelection) this.target).setOptions(task);
            case 16:
                // Ignores the antecedent entirely and passes the stored selection object down the
                // chain as the result.
                return (OrderInteractor.ProductTariffSelection) this.target;
            case 17:
                // Converts the Pair result through a static call on OperatorConnectInteractor; the
                // single-argument constructor selects this case.
                return OperatorConnectInteractor.toConnectInfos((Pair) task.getResult());
            case 18:
                // Cases 18 and 19 ignore the antecedent's result and return a fresh value read
                // from the target.
                return ((OfflineModeInteractor) this.target).userInteractor.currentUser();
            case 19:
                return ((NewApplicationInteractor) this.target).storedApplication();
            case 20:
                String requestCode = SettingsPresenter.REQUEST_CODE_PIN_SETUP;
                SettingsPresenter settingsPresenter = (SettingsPresenter) this.target;
                // Ignores the task, replaces the current screen with a login intent, and returns
                // null.
                LoginIntent loginIntent = new LoginIntent(3);
                settingsPresenter.router.replaceScreen(loginIntent);
                return null;
            case 21:
                return ((IptvPresenter) this.target).onTariffSet(task);
            case 22:
                return ((ApplicationsInteractor) this.target).filterLoaded(task);
            case 23:
                // Starts a new card-info load and returns that Task, continued with
                // ResultTransformer, as the result.
                return ((ApplicationSimState) this.target).repository.loadCardInfo().continueWith(new ResultTransformer(11));
            case 24:
                ((DeliveryDevicesPresenter) this.target).onOperatorConnectsLoaded((List) task.getResult());
                return Unit.INSTANCE;
            case 25:
                // Keeps the elements for which the predicate returns true, in their original
                // order, in a new list. Example: [1, 2, 3, 4] with an is-even predicate gives [2,
                // 4], and an empty iterable gives an empty list. A null result throws
                // NullPointerException in the loop, and so does a predicate that returns null.
                Iterable<Object> iterable = (Iterable) task.getResult();
                Function1 predicate = (Function1) this.target;
                ArrayList filtered = new ArrayList();
                for (Object element : iterable) {
                    if (((Boolean) predicate.invoke(element)).booleanValue()) {
                        filtered.add(element);
                    }
                }
                return filtered;
            case 26:
                SaleDeviceRequest.Data data = (SaleDeviceRequest.Data) task.getResult();
                // A null response is reduced to a null message before the check, so the success
                // callback is posted to the UI thread only when JsonStringUtils.isEmpty accepts
                // the message.
                if (JsonStringUtils.isEmpty(data != null ? data.getErrorMessage() : null)) {
                    ThreadPoolExecutor networkExecutor = ThreadPools.networkExecutor;
                    Task.UI_THREAD_EXECUTOR.execute(new MenuItem2(5, (CallbackRegistry) this.target));
                }
                // Returns the antecedent task object itself, not its result.
                return task;
            default:
                // Runs for every type outside 0 to 26 and expects a Quintet result when the task
                // succeeds.
                CourierServiceMethodPresenter courierPresenter = (CourierServiceMethodPresenter) this.target;
                if (!task.isFaulted()) {
                    // Quintet positions 0 to 4 are, in order, device leftovers, courier terms,
                    // pickup terms, postamat terms and the delivery dictionary. All five fields
                    // must be set before buildViewModel, which reads them from the presenter.
                    Object leftovers = ((Quintet) task.getResult()).getValue0();
                    courierPresenter.cpeDeviceLeftovers = (List) leftovers;
                    Object courierTerms = ((Quintet) task.getResult()).getValue1();
                    courierPresenter.termsCourier = (List) courierTerms;
                    Object pickupTerms = ((Quintet) task.getResult()).getValue2();
                    courierPresenter.termsPickup = (List) pickupTerms;
                    Object postamatTerms = ((Quintet) task.getResult()).getValue3();
                    courierPresenter.termsPostamat = (List) postamatTerms;
                    Object dict = ((Quintet) task.getResult()).getValue4();
                    courierPresenter.deliveryDict = (DeliveryDict) dict;
                    CourierServiceMethodModel viewModel = CourierServiceMethodPresenter.buildViewModel(courierPresenter);
                    courierPresenter.getViewState().renderModel(viewModel);
                } else {
                    // On failure the content view is shown and the error, turned into text by the
                    // presenter's error message factory, appears as a snackbar.
                    courierPresenter.getViewState().showContent();
                    CourierServiceMethodView courierView = courierPresenter.getViewState();
                    String courierErrorMessage = courierPresenter.errorMessageFactory.create(task.getError());
                    courierView.showSnackbar(courierErrorMessage);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * The type and target pairing is not checked here, so a mismatch shows up only as a
     * ClassCastException inside then.
     */
    public PromoTaskRunner(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    // Builds the operator list from order info and worker rights (type 17)
    public PromoTaskRunner(OperatorConnectInteractor interactor) {
        this.type = 17;
        this.target = interactor;
    }
}
