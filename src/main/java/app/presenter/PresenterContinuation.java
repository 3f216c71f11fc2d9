/*
 * Runs the follow-up work for Bolts task chains on behalf of many presenters, interactors and
 * repositories from one class. Each instance pairs an integer id with a target object, and then()
 * switches on that id. It casts the target to the type the id expects, then either forwards the
 * finished task to a method of that target or does the follow-up work inline. A caller must pair
 * each id with a target of the matching type, or the cast throws ClassCastException. Some branches
 * start new asynchronous work and return that task so the chain keeps going, while others update
 * presenter state and return a plain value.
 */
package app.presenter;

import app.order2.OrderInteractor2;

import kotlin.Unit;

import app.ui.ResultMapper;
import app.ui.Scenario;
import app.ui.AppFeature;

import android.location.Location;
import android.util.Pair;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.bean.LatLngBean;
import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.CapabilityType;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.charts.BarModel;
import com.evrevex.mobileagent.io.model.charts.LegendItem;
import com.evrevex.mobileagent.io.model.lira.TechPossibility;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.connection.Tariff;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.HouseAdvertisingForm;
import com.evrevex.mobileagent.io.model.routelist.HouseDocument;
import com.evrevex.mobileagent.io.model.routelist.HouseStats;
import com.evrevex.mobileagent.io.model.sdk.template.Template;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.order.OrderSaveRequest;
import com.evrevex.mobileagent.net.entity.reward.UserReward;
import com.evrevex.mobileagent.net.entity.routelist.SetPorchStateRequest;
import com.evrevex.mobileagent.ui.NavDrawerPresenter;
import com.evrevex.mobileagent.ui.feature.config.typed.TypedServicePresenter;
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.basket.BasketPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.SubscriberRootPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.my.MyApplicationsPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_stats.HouseStatsPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_free.RouteListFreePresenter;
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentPresenter;
import com.evrevex.mobileagent.ui.feature.summary.SummaryPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.PluralUtils;
import com.evrevex.mobileagent.util.TaskUtils;

import app.order2.OrderInteractor;
import app.order2.MapHolderTask;
import app.order2.ApplicationServicesInteractor;
import app.order2.TariffPlansInteractor;
import app.order2.ServiceInfoInteractor;
import app.order2.TechCapabilityInteractor;
import app.interactor.OrderInfoInteractor;
import app.order2.WorkerSessionRepository;
import app.order2.TechCapabilityLoader;

import app.application.logic.AddressPresenter;
import app.application.logic.ApplicationsInteractor;
import app.capability.CapabilityContinuation;
import app.equipment.add.EquipmentAddView;
import app.routelist.housestats.HouseStatsView;
import app.listeners.SuccessMapper;
import app.equipment2.TaskResultMapper;
import app.messages2.BaseMessage;
import app.mapping.TechCapabilityDataMapper;
import app.order.ResponseMapper;
import app.orderinfo.OrderInfoContinuation;
import app.pair.ResponsePair;
import app.repository.ApplicationRepository;
import app.repository.OfflineOrderRepository;
import app.routelist6.CacheResetAction;
import app.routelist6.HouseAdvertisingSaveAction;
import app.routelist6.RouteListHouseRepository;
import app.routelist3.RouteListFreeState;
import app.routelist3.RouteListFreeView;
import bolts.Task;
import bolts.Continuation;
import app.ui.item.GenericValueItem;
import app.validation.ValidationException;
import cache.CachePolicy;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;
import app.charts.BarEntry;
import app.holder.ResultHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.rt.webcomponent.ExtensionsKt;
import ru.rt.webcomponent.WebComponentSDK;

public final class PresenterContinuation implements Continuation {
    /**
     * Selects the branch in then(). Ids 0 to 28 have their own cases, and every other value falls
     * to the offline-order lookup in the default branch.
     */
    public final int id;
    /**
     * The object the selected branch casts and acts on. Its runtime type must match what the
     * branch for id expects.
     */
    public final Object target;

    public PresenterContinuation(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // bolts.Continuation
    public final Object then(Task task) {
        Unit unit = Unit.INSTANCE;
        Object obj = this.target;
        // The previous task is not always checked for failure here. Branches that call getResult
        // without checking isFailed rely on the chain only reaching them on success, or on the
        // target handling the failure.
        switch (this.id) {
            case 0:
                Task task2 = task;
                String str = RouteListPresenter.TAG;
                RouteListPresenter routeListPresenter = (RouteListPresenter) obj;
                // A failed load leaves the current list in place. On success the loaded list goes
                // in as the second argument of copy, and the new state is applied to the route
                // list presenter.
                routeListPresenter.applyState(task2.isFailed() ? RouteListState.copy(routeListPresenter.state, null, null, null, null, null, false, null, 2039) : RouteListState.copy(routeListPresenter.state, null, (List) task2.getResult(), null, null, null, false, null, 2035));
                return task2;
            case 1:
                return ((FlatInfoPresenter) obj).checkTechCapability(task);
            case 2:
                SummaryPresenter summaryPresenter = (SummaryPresenter) obj;
                OrderInfoInteractor orderInfoInteractor = summaryPresenter.orderInfoInteractor;
                // Builds five independent tasks for the summary screen, starting with the saved
                // order info mapped through OrderInfoContinuation.
                Task orderInfoTask = orderInfoInteractor.orderRepository.load().then(new OrderInfoContinuation(1));
                Task emptyTask = Task.EMPTY.then(new ResponseMapper(3));
                TechCapabilityInteractor capabilityInteractor = summaryPresenter.technicalCapabilityInteractor;
                // Starts from the order state's current addresses as an already-finished task, so
                // the capability step runs at once on those addresses.
                Task addressTask = Task.forResult(capabilityInteractor.orderState.addresses).onSuccessTask(new CapabilityContinuation(25, capabilityInteractor)).then(new TaskResultMapper(0));
                WorkerSessionRepository userInteractor = summaryPresenter.userInteractor;
                // Worker data may come from cache and only goes to the network on a cache miss,
                // which keeps repeated summary loads cheap.
                Task workerTask = userInteractor.api.getWorkerData(new GetWorkerDataRequest(null), CachePolicy.CACHE_ELSE_NETWORK).onSuccess(new SuccessMapper(10));
                Task sdkTask;
                // The web component check runs only when the permission is granted and the
                // application is not being edited. In every other case an empty task fills the
                // fifth slot.
                if (summaryPresenter.appProperties.permissions.contains(AppFeature.WEB_COMPONENT) && !summaryPresenter.application.isInEditMode()) {
                    WebComponentSDK sdk = summaryPresenter.webComponentManager.sdk;
                    // An uninitialised SDK also gives an empty task, so zip5 always receives five
                    // tasks.
                    sdkTask = !sdk.isInitialized() ? Task.EMPTY : ExtensionsKt.getCheck(sdk);
                } else {
                    sdkTask = Task.EMPTY;
                }
                // Combines the five tasks into one task for the summary presenter to consume.
                return TaskUtils.zip5(orderInfoTask, emptyTask, addressTask, workerTask, sdkTask);
            case 3:
                return ((HouseAdvertisingPresenter) obj).showPhotos(task);
            case 4:
                HouseEntranceAdvertisingPresenter houseEntranceAdvertisingPresenter = (HouseEntranceAdvertisingPresenter) obj;
                RouteListHouseRepository routeListHouseRepository = houseEntranceAdvertisingPresenter.routeListInteractor;
                Location location = (Location) task.getResult();
                routeListHouseRepository.getClass();
                String str2 = houseEntranceAdvertisingPresenter.houseId;
                // The house id is kept as a string for the save action and parsed to a long only
                // for the request entry.
                long parseLong = PluralUtils.parseLong(str2);
                // With no location fix the entry is sent without coordinates rather than failing.
                LatLngBean latLngBean = location != null ? new LatLngBean(location.getLatitude(), location.getLongitude()) : null;
                HouseAdvertisingForm houseAdvertisingForm = houseEntranceAdvertisingPresenter.form;
                // When there is no form, both the ad list and the photo list stay null. When there
                // is a form with no ads, the request gets an empty list instead.
                ArrayList<Long> arrayList2 = null;
                if (houseAdvertisingForm != null) {
                    Collection ad = houseAdvertisingForm.getAd();
                    arrayList2 = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(ad)) {
                        for (String adId : (Collection<String>) ad) {
                            // Long.valueOf throws NumberFormatException on a non-numeric ad id,
                            // which aborts this branch before any request is sent.
                            arrayList2.add(Long.valueOf(adId));
                        }
                    }
                }
                ArrayList<Long> arrayList = null;
                if (houseAdvertisingForm != null) {
                    Collection photos = houseAdvertisingForm.getPhotos();
                    ArrayList<Long> arrayList3 = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(photos)) {
                        // Only each photo's remote id is sent. For example, two photos with remote
                        // ids 7 and 9 become the list [7, 9].
                        for (HouseDocument document : (Collection<HouseDocument>) photos) {
                            arrayList3.add(Long.valueOf(document.getRemoteId()));
                        }
                    }
                    arrayList = arrayList3;
                }
                int i2 = houseEntranceAdvertisingPresenter.sectionId;
                // The section id is passed both here and to the save action, so the request and
                // the local save refer to the same entrance.
                SetPorchStateRequest.Entry entry = new SetPorchStateRequest.Entry(parseLong, i2, 0, null, latLngBean, arrayList2, arrayList);
                // Shared between HouseAdvertisingSaveAction, which fills it, and MapHolderTask,
                // which reads it back as the chain's result.
                ResultHolder holder = new ResultHolder();
                // Sends a single-entry porch state request, maps the response, saves the form
                // locally, then returns the held result. The last step hands the chain to
                // CacheResetAction on the UI thread executor.
                return routeListHouseRepository.provider.setPorchState(new SetPorchStateRequest(Collections.singletonList(entry)), null).onSuccess(new ResponseMapper(12)).onSuccessTask(new HouseAdvertisingSaveAction(routeListHouseRepository, holder, str2, i2, houseAdvertisingForm)).onSuccessTask(new MapHolderTask(holder, 1)).recover(new CacheResetAction(routeListHouseRepository, 0), Task.UI_THREAD_EXECUTOR, null);
            case 5:
                return new app.equipment.add.DeviceResultCallback((EquipmentAddPresenter) obj).onSchemasLoaded(task);
            case 6:
                return ((HouseGroupInfoPresenter) obj).suspendOn(task);
            case 7:
                NavDrawerPresenter navDrawerPresenter = (NavDrawerPresenter) obj;
                // The loading flag is cleared before the failure check, so the view stops showing
                // progress even when the reward request fails.
                navDrawerPresenter.rewardLoading = false;
                if (!task.isFailed()) {
                    // On failure the previously loaded reward stays in place rather than being
                    // cleared.
                    navDrawerPresenter.reward = (UserReward) task.getResult();
                }
                navDrawerPresenter.updateView();
                return null;
            case 8:
                return ((HouseStatsPresenter) obj).onStatsLoaded(task);
            case 9:
                ((RouteListFreePresenter) obj).onSearchResult(task);
                return Unit.INSTANCE;
            case 10:
                return ((BasketPresenter) obj).onApplicationLoaded(task);
            case 11:
                Template template = (Template) task.getResult();
                WebComponentPresenter webComponentPresenter = (WebComponentPresenter) obj;
                webComponentPresenter.template = template;
                // A template without a name gets a fallback title formatted with its numeric id in
                // the default locale.
                String name = JsonStringUtils.isNotEmpty(template.getName()) ? template.getName() : String.format(Locale.getDefault(), "Шаблон %d", Arrays.copyOf(new Object[]{Long.valueOf(template.getId())}, 1));
                webComponentPresenter.getViewState().showTitle(name);
                return unit;
            case 12:
                return ((TechCapabilityLoader) obj).reloadCapability();
            case 13:
                return ((OrderInteractor.PackageSelection) obj).setPackageOfferOptions(task);
            case 14:
                // These ids ignore the task and return the target itself as the next result.
                return (OrderInteractor.TariffSelection) obj;
            case 15:
                return (OrderInteractor.DeviceSelection) obj;
            case 16:
                return OrderInteractor2.holdApplication((ResultHolder) obj, task);
            case 17:
                return ((app.order2.ExistingServicesInteractor) obj).loadExistingServices((NewApplication) task.getResult());
            case 18:
                return app.order2.DirectorySearchSource.regionsOf((Scenario) obj, task);
            case 19:
                return ((ApplicationServicesInteractor) obj).notifyServicesChanged();
            case 20:
                return ((TariffPlansInteractor) obj).toTariffPlans(task);
            case 21:
                return ((TechCapabilityInteractor) obj).editedCapability(task);
            case 22:
                return ((WorkerSessionRepository) obj).clearCredentials();
            case 23:
                return ((SubscriberRootPresenter) obj).onApplicationLoaded(task);
            case 24:
                return ((com.evrevex.mobileagent.ui.feature.mvno.application.summary.SummaryPresenter) obj).onApplicationLoaded(task);
            case 25:
                return ((TypedServicePresenter) obj).showRequirements(task);
            case 26:
                return ((MyApplicationsPresenter) obj).onSearchResult(task);
            case 27:
                return ((AddressPresenter) obj).storeAddress(task);
            case 28:
                ApplicationRepository applicationRepository = (ApplicationRepository) obj;
                applicationRepository.getClass();
                // Wraps the order bean produced by the previous step in a save request and returns
                // the save task so the chain waits on it.
                return applicationRepository.api.save(new OrderSaveRequest((com.evrevex.mobileagent.io.bean.order.save.OrderBean) task.getResult()), null);
            default:
                Object result3 = task.getResult();
                // A null result throws here, before the lookup, with a message naming getResult.
                Intrinsics.checkNotNullExpressionValue(result3, "getResult(...)");
                // The previous task's numeric result is used as the key for loading the stored
                // offline order.
                OrderOffline order2 = ((OfflineOrderRepository) obj).orderDao.getOrder(((Number) result3).longValue());
                if (order2 != null) {
                    return order2;
                }
                // A missing offline order ends the chain with an IllegalArgumentException instead
                // of returning null.
                throw new IllegalArgumentException("Required value was null.");
        }
    }

    /**
     * Always creates the summary-load continuation with id 2. The region and string arguments are
     * accepted but not stored.
     */
    public PresenterContinuation(SummaryPresenter summaryPresenter, Region region, String str) {
        this.id = 2;
        this.target = summaryPresenter;
    }
}
