/*
 * A Bolts continuation that dispatches on an integer kind to one of many presenter, interactor or
 * inline handlers once the previous task finishes. Each instance is built with a kind and a
 * target, and then() casts the target to the type that kind expects. It then either forwards the
 * finished task to that target or computes a value directly from task.getResult(). Branches with
 * nothing to return yield Unit.INSTANCE, while the rest return a value or a Task that becomes this
 * continuation's result. Kind and target must agree, because a mismatch only surfaces as a
 * ClassCastException when the continuation runs.
 */
package app.delivery.pickup;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import app.application.logic.SearchPresenter2;
import app.delivery3.DeliveryOrgsInteractor;
import app.device.pricing.OfflineOrderDataSource;
import app.equipment.EquipmentOrderData;
import app.messages2.TextMessage;
import app.order2.ApplicationServicesInteractor;
import app.order2.OrderInteractor;
import app.order2.TechAvailabilityChecker;
import app.order2.TechnologiesInteractor;
import app.order3.DeviceOrderDateComparator;
import app.presenter.PresenterTaskCallback2;
import app.productsearch.PromoTaskRunner;
import app.productsearch.ResultHandler;
import app.pstn.PstnModel;
import app.sdk.main.SdkMainView;
import app.tasks.TaskResultExtractor;
import bolts.Task;
import app.myapplications.DeferredOrderLoader;
import app.myapplications.DeferredOrderLoader;
import bolts.Continuation;
import app.tuples.CreditControlsTuple;
import android.util.Pair;
import app.ui.ApplicationListView;
import app.ui.DisplayFormats;
import app.ui.OrderFragment;
import app.ui.holders.AlertItemHolder;
import app.ui.item.BaseItem;
import app.ui.item.FilterItem;
import app.ui.item.SpannableItem;
import app.ui.item.StatusItem;
import app.ui.item.TitleOnlyItem;
import app.webcomponent.WebComponentView;

import lorvolia.EquipmentListView;
import app.presenter.factories.HouseAdvertisingView;
import equipment.orders.EquipmentOrdersView;
import routelist.HouseCardComparator;
import routelist.RouteListMapState;
import routelist.RouteListMapUtils;
import routelist.RouteListMapView;

import android.content.Context;
import android.location.Location;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import interactor.EquipmentInteractor;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.HouseExtKt;
import com.evrevex.mobileagent.io.model.HouseType;
import com.evrevex.mobileagent.io.model.InstallationInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.Options;
import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.OrgType;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TakeAwayOrg;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.delivery.OrderDetail;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.poc.PocInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseAdvertisingForm;
import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseServices;
import com.evrevex.mobileagent.net.entity.GetOrgsListRequest;
import com.evrevex.mobileagent.net.entity.GetSettingsStepGppRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.delivery.DeliveryOrg;
import com.evrevex.mobileagent.net.entity.delivery.DeliveryOrgKt;
import com.evrevex.mobileagent.net.entity.delivery.PickupOrg;
import com.evrevex.mobileagent.net.entity.delivery.PickupOrgKt;
import com.evrevex.mobileagent.net.entity.device.DeviceOrder;
import com.evrevex.mobileagent.net.entity.device.SearchDeviceOperationsRequest;
import com.evrevex.mobileagent.ui.ApplicationDevicePresenter;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypePresenter;
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.MapAction;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapPresenter;
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.EquipmentListPresenter;
import com.evrevex.mobileagent.ui.feature.equipment_sale.orders.EquipmentOrdersPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.ConfigRootPresenter;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapAction;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapPresenter;
import com.evrevex.mobileagent.ui.feature.sdk.main.MainPresenter;
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentPresenter;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.GeoUtils;
import com.evrevex.mobileagent.util.PluralUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import com.yandex.mapkit.geometry.BoundingBox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Task continuation that runs the callback selected by {@code kind} against {@code target}.
 */
public final class PresenterTask implements Continuation {

    /**
     * Selects the branch in then(): values 0 to 28 each have their own case, and any other value
     * falls through to the DeliveryDevicesPresenter branch.
     */
    public final int kind;
    /**
     * Holds whatever object the chosen branch needs: a presenter, an interactor, a model, a Ref
     * holder or nothing at all; it is never checked until then() casts it.
     */
    public final Object target;

    /**
     * Defaults to kind 13, which never reads target, so the empty list only fills the final field.
     */
    public PresenterTask() {
        this.kind = 13;
        this.target = Collections.EMPTY_LIST;
    }

    /**
     * Stores the pair as given without validation, so the caller must pass a target whose type
     * matches the kind's case.
     */
    public PresenterTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs on whatever executor the chaining call supplies; every branch returns directly, so
     * nothing after the switch executes.
     */
    @Override
    public final Object then(Task task) throws Exception {
        switch (kind) {
            // Cases 0, 2 and 9 hand the whole task to the presenter and report completion with
            // Unit because those handlers produce no value.
            case 0: {
                ((PickupPointsMapPresenter) target).onLocationFound(task);
                return Unit.INSTANCE; }
            case 1: {
                // Ignores the finished task and starts a fresh load of offline requests, whose
                // result becomes this continuation's result.
                return ((RouteListPresenter) target).offlineRequestsInteractor.loadRequests(); }
            case 2: {
                ((EquipmentListPresenter) target).onOrderLoaded(task);
                return Unit.INSTANCE; }
            case 3:
                return ((HouseEntranceAdvertisingPresenter) target).showPhotos(task);
            case 4: {
                // The result is only dereferenced on the offline path below, so an online
                // presenter never touches houseInfo.
                HouseInfo houseInfo = (HouseInfo) task.getResult();
                HouseInfoPresenter presenter = (HouseInfoPresenter) target;
                // An online presenter gets an already-completed task holding a default
                // HouseServices instead of loading flats locally.
                if (!presenter.offline) {
                    return Task.forResult(new HouseServices(null, 1, null));
                }
                List flats = houseInfo.getFlats();
                // A missing flats list counts as empty, so size becomes 0 rather than throwing.
                if (flats == null) {
                    flats = CollectionsKt.emptyList();
                }
                int size = flats.size();
                // The range is sent as strings: with 12 flats it becomes "1" and "12", and with no
                // flats it becomes "0" and "0".
                String valueOf = String.valueOf(Math.min(1, size));
                String valueOf2 = String.valueOf(size);
                // Chains a second continuation, PresenterTaskCallback2 of kind 3, onto the flat
                // load, run on Task.EXECUTOR with no cancellation token.
                return presenter.routeListInteractor.loadFlats(presenter.houseId, valueOf, valueOf2).continueWith(new PresenterTaskCallback2(3, presenter), Task.EXECUTOR, null); }
            case 5:
                return ((ApplicationDevicePresenter) target).showOrder(task);
            case 6:
                return ((ChooseNewApplicationTypePresenter) target).applySearchRegion(task);
            case 7: {
                return ((app.ui.DeviceOrderFragment) target).showSaleTypes(task); }
            case 8: {
                return ((EquipmentOrdersPresenter) target).onSearchResult(task); }
            case 9: {
                ((RouteListMapPresenter) target).onInternetUpdate(task);
                return Unit.INSTANCE; }
            case 10:
                return ((ConfigRootPresenter) target).onApplicationLoaded(task);
            case 11:
                return ((MainPresenter) target).onOrderInfoLoaded(task);
            case 12: {
                WebComponentPresenter presenter = (WebComponentPresenter) target;
                // Progress is hidden on both paths, and only a faulted task additionally shows an
                // error message, built from task.getError() by the presenter's
                // errorMessageFactory.
                if (!task.isFaulted()) {
                    presenter.getViewState().showProgress(false);
                } else {
                    presenter.getViewState().showProgress(false);
                    WebComponentView viewState = presenter.getViewState();
                    String create = presenter.errorMessageFactory.create(task.getError());
                    viewState.showError(create);
                }
                return Unit.INSTANCE; }
            case 13: {
                // Uses neither target nor state; the helper alone decides what a faulted task
                // turns into.
                return DeferredOrderLoader.emptyIfFaulted(task); }
            case 14: {
                return ((OrderInteractor.OrderDraft) target).keepWink(task); }
            case 15: {
                return ((OrderInteractor.ProductTariffSelection) target).setOptions(task); }
            case 16: {
                return ((OrderInteractor.TariffSelectionBase) target).setTariffPlan(task); }
            case 17: {
                // Passes the incoming task through only when an equipment type is set, and
                // otherwise substitutes Bolts' shared empty task, which completes with a null
                // result.
                return ((EquipmentOrderData) target).equipmentType == null ? Task.EMPTY_TASK : task; }
            case 18: {
                TechCapabilityData data = (TechCapabilityData) task.getResult();
                // Ignores target and derives optics availability purely from the capability data
                // in the task's result.
                return TechAvailabilityChecker.checkOpticsAvailability(data); }
            case 19: {
                List regions = (List) task.getResult();
                ArrayList result = new ArrayList();
                if (regions != null) {
                    for (Region region : (List<Region>) regions) {
                        // Keeps a region only when it has at least one MVNO region and a positive
                        // SIM limit. For example, a region with simMaxCount 0 is dropped, and a
                        // null list of regions yields an empty result.
                        if (CollectionUtils.isNotEmpty(region.mvnoRegions) && region.simMaxCount.intValue() > 0) {
                            result.add(region);
                        }
                    }
                }
                return result; }
            case 20: {
                return ((ApplicationServicesInteractor) target).applyBundleIptv(task); }
            case 21: {
                // The task's result is a Pair whose first element is a Boolean flag and whose
                // second is the org list response; both are unpacked before delegating.
                return ((DeliveryOrgsInteractor) target).toOrgsListResult((Boolean) ((Pair) task.getResult()).first, (GetOrgsListRequest.Response) ((Pair) task.getResult()).second); }
            case 22: {
                // Here target is the application model passed as an argument, not a presenter.
                return address.AddressFeaturesLoaderKt.checkAutoBooking(task, (NewApplication) target);
            }
            case 23: {
                return ((PstnPresenter) target).onLoaded(task); }
            case 24: {
                // The NewApplication produced by the previous step feeds the equipment card load.
                return ((EquipmentInteractor) target).loadCards((NewApplication) task.getResult()); }
            case 25: {
                // Ignores the finished task and kicks off a dictionary load from the repository
                // source.
                return ((OfflineOrderDataSource) target).dictionaryRepository.source.load(); }
            case 26: {
                // Target is a Kotlin Ref holder whose element is the current WorkerInfo, and the
                // worker id string is parsed as a long. A non-numeric id throws
                // NumberFormatException.
                Ref.ObjectRef workerRef = (Ref.ObjectRef) target;
                String id = ((WorkerInfo) workerRef.element).getId();
                Long userId = id == null ? null : Long.valueOf(Long.parseLong(id));
                Iterable orders = (Iterable) ((SearchDeviceOperationsRequest.Response) task.getResult()).getResult();
                ArrayList<DeviceOrder> userOrders = new ArrayList<>();
                for (Object element : orders) {
                    DeviceOrder order = (DeviceOrder) element;
                    // Orders are only collected when the worker id is known, so a null id produces
                    // an empty list. For example, with worker id "42" and orders created by 42, 7
                    // and null, only the order created by 42 is kept.
                    if (userId != null) {
                        long workerId = userId.longValue();
                        Long workerCreateId = order.getWorkerCreateId();
                        if (workerCreateId == null || workerId != workerCreateId.longValue()) {
                            continue;
                        }
                        userOrders.add(order);
                    }
                }
                // Returns a new list sorted by DeviceOrderDateComparator, leaving the response's
                // own list unchanged.
                return CollectionsKt.sortedWith(userOrders, new DeviceOrderDateComparator<>()); }
            case 27: {
                return ((MyApplicationsPresenter) target).showOfflineCount(task); }
            case 28:
                return ((SearchPresenter2) target).selectFirstClient(task);
            // Catches every kind outside 0 to 28: it re-renders the delivery devices view from a
            // state built through the default-arguments builder with the fixed arguments shown,
            // ignoring the task.
            default: {
                DeliveryDevicesPresenter presenter = (DeliveryDevicesPresenter) target;
                presenter.renderState(DeliveryDevicesPresenter.buildState$default(presenter, false, null, false, 31));
                return Unit.INSTANCE; }
        }
    }
}
