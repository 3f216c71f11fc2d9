/*
 * Serves as a single bolts continuation that routes a finished task to one of many handlers,
 * chosen by the integer id given at construction. Most cases cast obj to a presenter, interactor
 * or fragment and pass the task to one of its methods, returning whatever that method returns. A
 * few cases do the work inline: they show a notes address, send a porch state request, merge house
 * services, build sale schemas from device prices, render a technical capability result, or store
 * worker info in a reference holder. A few cases ignore the task entirely and return obj itself.
 * The id and obj must be paired so that obj has the type the chosen case casts to.
 */
package app.presenter;

import app.ui.OrderFragment;

import app.ui.DisplayFormats;

import app.ui.holders.PieChartHolder;

import android.location.Location;

import com.evrevex.mobileagent.io.bean.LatLngBean;
import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ClientType;
import com.evrevex.mobileagent.io.model.Confirm;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionsInternet;
import com.evrevex.mobileagent.io.model.OrderType;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.ServiceInternet;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Stats;
import com.evrevex.mobileagent.io.model.SummaryStats;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.charts.LegendItem;
import com.evrevex.mobileagent.io.model.charts.SliceModel;
import com.evrevex.mobileagent.io.model.delivery.OrderDetail;
import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.HouseServices;
import com.evrevex.mobileagent.net.entity.GetOrderDeviceResponse;
import com.evrevex.mobileagent.net.entity.GetOrgsListRequest;
import com.evrevex.mobileagent.net.entity.routelist.SetPorchStateRequest;
import com.evrevex.mobileagent.ui.ByAddressPresenter;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypePresenter;
import com.evrevex.mobileagent.ui.feature.config.internet.InternetPresenter;
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.SimCardPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.ServicesRootPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices.FixedServicesPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes.NotesPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_free.RouteListFreePresenter;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapAction;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapPresenter;
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentPresenter;
import com.evrevex.mobileagent.ui.feature.services.solralia.SolraLiaPresenter;
import com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChoosePresenter;
import com.evrevex.mobileagent.ui.feature.services.technicalcapability.TechnicalCapabilityPresenter;
import com.evrevex.mobileagent.ui.feature.statistics.StatisticsDetailPresenter;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.PluralUtils;

import app.order2.OrderInteractor;
import app.order2.ProviderHolder;
import app.order2.OfflineRequestsInteractor;
import app.order2.ApplicationServicesInteractor;
import app.order2.OfflineModeInteractor;
import app.order2.TechCapabilityInteractor;

import app.routelist6.RouteListHouseRepository;
import app.routelist6.CacheResetAction;

import app.routelist3.RouteListFreeState;

import routelist.RouteListMapState;
import routelist.RouteListMapView;

import app.routelist.housecard.ResultMapper;

import app.productsearch.ResultHandler;

import app.promo.SwitchFunction;

import cache.CachePolicy;

import app.messages2.ConfirmMessage;

import app.validation.ValidationException;

import app.pstn.PstnView;

import app.statistics.presentation.SummaryView;

import app.application.logic.SearchPresenter2;
import app.application.logic.SimCardInteractor;

import app.ui.services.ServicesChooseView;

import model.values.PayInfo;

import app.ui.item.GenericValueItem;

import tariffs.TariffsInteractor;

import app.capability.TechCapabilityModel;
import app.capability.TechnicalCapabilityView;

import solralia.SolraLiaView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.rt.webcomponent.ExtensionsKt;
import ru.rt.webcomponent.WebComponentConfig;
import ru.rt.webcomponent.WebComponentSDK;

// Task continuation shared by several presenters; the id selects which handler runs on the finished task.
public final class PresenterTaskCallback2 implements bolts.Continuation {
    /**
     * Cases 0 to 28 each have their own branch; any other value falls to default, which treats obj
     * as a SimCardInteractor.
     */
    public final int id;
    /**
     * The receiver or value used by the chosen case; if its runtime type does not match that
     * case's cast, then throws ClassCastException.
     */
    public final Object obj;

    public PresenterTaskCallback2(int i, Object obj) {
        this.id = i;
        this.obj = obj;
    }

    @Override
    public final Object then(bolts.Task task) {
        List models;
        int i = this.id;
        Object obj = this.obj;
        // Each case returns its own value, so what the continuation produces depends entirely on
        // id.
        switch (i) {
            case 0:
                return ((RouteListPresenter) obj).onWorkerInfo(task);
            case 1:
                NotesPresenter notesPresenter = (NotesPresenter) obj;
                // Calling getClass on a null obj throws NullPointerException here, before any
                // field of the presenter is read.
                notesPresenter.getClass();
                // The address is shown only when task.isFaulted() is false; otherwise draftNote and the
                // view keep their previous content. The result and its address are dereferenced
                // without a null check.
                if (!task.isFaulted()) {
                    notesPresenter.draftNote = ((HouseInfo) task.getResult()).getAddress().getFullAddress(notesPresenter.flatNumber);
                    notesPresenter.getViewState().showAddress(notesPresenter.draftNote);
                }
                return null;
            case 2:
                HouseEntranceAdvertisingPresenter houseEntranceAdvertisingPresenter = (HouseEntranceAdvertisingPresenter) obj;
                // The route list repository is read from the presenter; its provider sends the
                // request built below.
                RouteListHouseRepository routeListHouseRepository = houseEntranceAdvertisingPresenter.routeListInteractor;
                Location location = (Location) task.getResult();
                routeListHouseRepository.getClass();
                // The house id is held as a string on the presenter and is converted to a long for
                // the request entry.
                long parseLong = PluralUtils.parseLong(houseEntranceAdvertisingPresenter.houseId);
                LatLngBean latLngBean = null;
                // When the location task yields null, the entry is sent with no coordinates and
                // latLngBean stays null.
                if (location != null) {
                    latLngBean = new LatLngBean(location.getLatitude(), location.getLongitude());
                }
                // Builds a request with one entry, holding the house id, the presenter's entrance
                // number, the fixed value 1 and the optional coordinates; the remaining fields are
                // null.
                SetPorchStateRequest setPorchStateRequest = new SetPorchStateRequest(Collections.singletonList(new SetPorchStateRequest.Entry(parseLong, houseEntranceAdvertisingPresenter.entranceNumber, 1, null, latLngBean, null, null)));
                // Each bolts onSuccess step runs only if the step before it succeeded, so the
                // cache reset runs on the UI thread only after both the request and the
                // ResultMapper step succeed; a fault or cancellation passes through unchanged.
                return routeListHouseRepository.provider.execute(setPorchStateRequest, null).onSuccess(new ResultMapper(23)).onSuccess(new CacheResetAction(routeListHouseRepository, 1), bolts.Task.UI_THREAD_EXECUTOR, null);
            case 3:
                String str2 = HouseInfoPresenter.callbackTag;
                // Throws immediately if the task itself is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
                if (!task.isFaulted()) {
                    HouseInfoPresenter houseInfoPresenter = (HouseInfoPresenter) obj;
                    HouseServices houseServices = houseInfoPresenter.services;
                    Object l = task.getResult();
                    // A successful task with a null result throws here, before merge is called.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(l, "getResult(...)");
                    // The loaded services are merged into the presenter's current ones rather than
                    // replacing them; on a faulted task the existing services stay as they are.
                    houseInfoPresenter.services = houseServices.merge((HouseServices) l);
                }
                return null;
            case 4:
                return ((ByAddressPresenter) obj).applySavedRegion(task);
            case 5:
                return ((ChooseNewApplicationTypePresenter) obj).loadMvnoApplication(task);
            case 6:
                return ((app.ui.DeviceOrderFragment) obj).loadSimTariffs(task);
            case 7:
                return ((RouteListFreePresenter) obj).onHousesLoaded(task);
            case 8:
                ((RouteListMapPresenter) obj).onLocationFound(task);
                return kotlin.Unit.INSTANCE;
            case 9:
                return ((SimCardPresenter) obj).hideCommonLoading(task);
            case 10:
                return ((WebComponentPresenter) obj).initSdk(task);
            case 11:
                return ((SolraLiaPresenter) obj).onServicesLoaded(task);
            case 12:
                return ((ServicesRootPresenter) obj).onClientsFound(task);
            case 13:
                return ((FixedServicesPresenter) obj).searchClients(task);
            case 14:
                ((kotlin.jvm.functions.Function0) obj).invoke();
                return task;
            case 15:
                // The task is not read; the result depends only on the presenter.
                return ((ServicesChoosePresenter) obj).showServices();
            case 16:
                return ((OrderInteractor.OrderDraft) obj).keepIptv(task);
            case 17:
                return ((OrderInteractor.ExtendedTariffSelection) obj).setTariffPlan(task);
            case 18:
                // Returns the stored selection as a fixed result; the task is not read.
                return (OrderInteractor.ServiceSelection) obj;
            case 19:
                return com.evrevex.mobileagent.ui.ApplicationDevicePresenter.takeAwayOrg((ProviderHolder) obj, task);
            case 20:
                // The device result is used without a null check, so a faulted or empty task makes
                // the getPriceVersions call below fail.
                Device device = (Device) task.getResult();
                ArrayList arrayList = new ArrayList();
                // Holds the schema ids already added, so each schema appears once even if several
                // prices or matching versions repeat it.
                HashSet hashSet = new HashSet();
                List<PriceVersion> priceVersions = device.getPriceVersions();
                if (CollectionUtils.isNotEmpty(priceVersions)) {
                    for (PriceVersion next : priceVersions) {
                        // obj is the wanted condition id; if it is null, no version matches and an
                        // empty list is returned.
                        Long l4 = (Long) obj;
                        if (l4 != null && l4.longValue() == next.getConditionId()) {
                            List<Price> prices = next.getPrices();
                            if (CollectionUtils.isNotEmpty(prices)) {
                                for (Price next2 : prices) {
                                    // Only the first price seen for a schema decides its name and
                                    // type. For example, with obj 5, version A (condition 5)
                                    // holding schemas 1 and 2 and version B (condition 5) holding
                                    // schemas 2 and 3 give schemas 1, 2 and 3 in that order; with
                                    // obj 7, the list is empty.
                                    if (!hashSet.contains(next2.getSchema())) {
                                        hashSet.add(next2.getSchema());
                                        SaleSchema saleSchema = new SaleSchema();
                                        saleSchema.setId(next2.getSchema());
                                        saleSchema.setName(next2.getSchemaName());
                                        saleSchema.setType(next2.getSchemaType());
                                        arrayList.add(saleSchema);
                                    }
                                }
                            }
                        }
                    }
                }
                return arrayList;
            case 21:
                // Returns the stored result object as a fixed value and ignores the task.
                return (OfflineRequestsInteractor.Result) obj;
            case 22:
                return ((ApplicationServicesInteractor) obj).applyBundleInternet(task);
            case 23:
                return ((OfflineModeInteractor) obj).goOnline(task);
            case 24:
                return ((InternetPresenter) obj).onLoaded(task);
            case 25:
                TechnicalCapabilityPresenter technicalCapabilityPresenter = (TechnicalCapabilityPresenter) obj;
                // task.isCancelled() is checked before task.isFaulted(), so when it is true only the error state is
                // shown, with no message.
                if (task.isCancelled()) {
                    technicalCapabilityPresenter.getViewState().showError();
                } else if (task.isFaulted()) {
                    // The error text comes from the presenter's context, which converts the task's
                    // exception to a message, and is shown before the error state.
                    technicalCapabilityPresenter.getViewState().showErrorMessage(technicalCapabilityPresenter.context.getMessage(task.getError()));
                    technicalCapabilityPresenter.getViewState().showError();
                } else {
                    TechCapabilityInteractor.CapabilityHolder capabilityHolder = (TechCapabilityInteractor.CapabilityHolder) task.getResult();
                    // A successful task whose holder has null data is treated like a failure and
                    // shows only the error state.
                    if (capabilityHolder.data != null) {
                        TechnicalCapabilityView capabilityView = technicalCapabilityPresenter.getViewState();
                        TechCapabilityModel techCapabilityModel = new TechCapabilityModel();
                        // The presenter's errorMessages mapper turns the raw capability data into
                        // the content shown in the view.
                        techCapabilityModel.content = technicalCapabilityPresenter.errorMessages.map(capabilityHolder.data);
                        capabilityView.showResult(techCapabilityModel);
                    } else {
                        technicalCapabilityPresenter.getViewState().showError();
                    }
                }
                return null;
            case 26:
                return ((PstnPresenter) obj).showRequirements(task);
            case 27:
                return ((StatisticsDetailPresenter) obj).showStats(task);
            case 28:
                Object l5 = task.getResult();
                ((kotlin.jvm.internal.Ref.ObjectRef) obj).element = l5;
                // If the result is not a WorkerInfo, the cast throws ClassCastException, but only
                // after the value has already been stored.
                return (WorkerInfo) l5;
            default:
                return ((SimCardInteractor) obj).loadApplication(task);
        }
    }

    /**
     * Fixes id to 6 so that then runs the SIM tariff loading branch on the given fragment; the
     * city argument is accepted but not stored.
     */
    public PresenterTaskCallback2(OrderFragment orderFragment, City city) {
        this.id = 6;
        this.obj = orderFragment;
    }
}
