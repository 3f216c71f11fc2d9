/*
 * Resumes a finished bolts task in one of many ways, picked by the integer kind given at
 * construction, using the two untyped slots primary and secondary, whose real types depend on that
 * kind. Most kinds cast primary to a presenter, interactor or repository and pass it the finished
 * task, secondary, or both. Others do the work here: building sale-action lists from a device's
 * prices, filling a multiroom service, choosing how to load user rewards, copying a pair into
 * reference holders, or applying a single sale action to equipment order data. The caller must
 * pair each kind with matching primary and secondary types, or the casts in then fail with
 * ClassCastException.
 */
package app.listeners;

import cache.CachePolicy;

import callbacks.ResultContinuation;

import app.ui.DisplayFormats;

import datetime.AppComponentHolder;

import equipment.LorvoLiaActionsView;
import equipment.ExportContinuation;

import app.equipment.EquipmentOrderData;

import app.messages2.BaseMessage;

import app.holder.ResultHolder;

import app.order2.ApplicationServicesInteractor;
import app.order2.OrderInteractor2;
import app.order2.RegionApplyMapper;
import app.order2.SearchController;
import app.order2.TariffPlansInteractor;
import app.order2.UserRewardSource;

import app.application.logic.ApplicationSimState;
import app.application.logic.RepositoryHolder;
import app.application.logic.SimCardInteractor;

import mvnorepository.MvnoApplicationRepository;

import app.myapplications.DeferredOrderFilter;

import app.quavilia.QuaviLiaView;

import repository.ApplicationRepository;
import repository.PacketRepository;

import app.routelist6.RouteListHouseRepository;

import simsearch.SearchType;
import app.ui.adapters.SearchView2;

import tariffs.TariffsView;

import android.util.Pair;

import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.model.ClientData;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.MultiroomOption;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.io.model.order.OrdersFilter;
import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.HouseCardStatus;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.GetPacketByIdRequest;
import com.evrevex.mobileagent.net.entity.GetUserRewardSvRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SearchSimListRequest;
import com.evrevex.mobileagent.net.entity.SetPackageOfferRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;
import com.evrevex.mobileagent.net.entity.mvno.GetApplicationsRequest;
import com.evrevex.mobileagent.net.entity.mvno.GetColorRequest;
import com.evrevex.mobileagent.ui.feature.equipment.search.LorvoLiaActionsPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search.SimCardSearchPresenter;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter;
import com.evrevex.mobileagent.ui.feature.quavilia.QuaviLiaPresenter;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.search.EquipmentEntitiesPresenter;
import com.evrevex.mobileagent.ui.feature.tariffs.TariffsPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ContinuationMapper;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.PhoneUtils;
import com.evrevex.mobileagent.util.ResultTransformer;
import com.evrevex.mobileagent.util.SchemaUtils;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;

import ru.rt.webcomponent.ExtensionsKt;

/**
 * Task continuation shared by several presenters and interactors; {@code kind} selects the branch.
 */
public final class PresenterTask implements bolts.Continuation {
    /**
     * Branch selector read once per then call; values 0 to 22 have their own case, and any other
     * value falls to the default branch, which expects a QuaviLiaPresenter in primary.
     */
    public final int kind;
    /**
     * Usually the object that receives the task (presenter, interactor, repository), but for kind
     * 3 it holds a HouseCardStatus and for kind 6 a Long condition id.
     */
    public final Object primary;
    /**
     * Extra argument for the branch: a query string, filter, region, entity or holder, or for kind
     * 14 the bolts task to return.
     */
    public final Object secondary;

    /**
     * General constructor; nothing checks that kind and the slot types agree, so a mismatch only
     * shows when then runs.
     */
    public PresenterTask(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Fixes kind 3; the parameter order is swapped on storage, with the status going to primary
     * and the house id to secondary, matching how case 3 reads them.
     */
    public PresenterTask(String houseId, HouseCardStatus status) {
        this.kind = 3;
        this.secondary = houseId;
        this.primary = status;
    }

    /**
     * Every presenter branch (0, 1, 2, 4 and default) throws CancellationException when task.isCancelled()
     * is true. When task.isFaulted() is false it stores the result list on the presenter and shows it
     * under the query in secondary. Otherwise it calls showError, then shows the message built
     * from task.getError().
     */
    @Override
    public final Object then(bolts.Task task) {
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        // Scratch integer shared by branches; case 12 stores the switch-map value here and case 14
        // uses it as a 0/1 prepaid flag, and each call of then starts it at 0.
        int count = 0;
        switch (this.kind) {
            case 0:
                return ((EquipmentEntitiesPresenter) this.primary).showResult(task, (String) this.secondary);
            case 1:
                return ((TariffsPresenter) this.primary).showTariffs(task, (String) this.secondary);
            case 2:
                return ((LorvoLiaActionsPresenter) this.primary).onSearchResult(task, (String) this.secondary);
            case 3:
                // Static lookup that takes the house id and status from the slots; no instance is
                // involved for this kind.
                return com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter.findHouseCard(task, (String) this.secondary, (HouseCardStatus) this.primary);
            case 4:
                return ((SimCardSearchPresenter) this.primary).onSearchResult(task, (String) this.secondary);
            case 5:
                return ((OrderInteractor2) this.primary).removeOfflineOrder((OrderOffline) this.secondary, task);
            case 6:
                // Kind 6 turns a loaded device into one SaleActionExtended per distinct action id,
                // keeping only price versions whose condition id equals primary and prices whose
                // schema contains secondary.
                Device device = (Device) task.getResult();
                ArrayList items5 = new ArrayList();
                // Records action ids already emitted, so only the first matching price for an
                // action id becomes an item; e.g. two versions with action id 5, both matching,
                // yield one item.
                HashSet actionIdsManager = new HashSet();
                for (PriceVersion priceVersion : device.getPriceVersions()) {
                    // A null primary never matches any version, so the result is then an empty
                    // list.
                    if (((Long) this.primary) != null && ((Long) this.primary).longValue() == priceVersion.getConditionId()) {
                        List<Price> prices = priceVersion.getPrices();
                        if (CollectionUtils.isNotEmpty(prices)) {
                            for (Price price2 : prices) {
                                if (SchemaUtils.contains(price2.getSchema(), (Integer) this.secondary) && !actionIdsManager.contains(priceVersion.getActionId())) {
                                    actionIdsManager.add(priceVersion.getActionId());
                                    String actionName = priceVersion.getActionName();
                                    if (actionName == null) {
                                        // Fallback display name used when the price version has no
                                        // action name.
                                        actionName = "\u0411\u0435\u0437 \u0430\u043a\u0446\u0438\u0438";
                                    }
                                    SaleActionExtended saleActionExtended3 = new SaleActionExtended();
                                    // A null action id is carried over as a null id rather than
                                    // being dropped.
                                    saleActionExtended3.setId(priceVersion.getActionId() != null
                                            ? Long.valueOf(priceVersion.getActionId().longValue()) : null);
                                    saleActionExtended3.setName(actionName);
                                    saleActionExtended3.setVersionId(priceVersion.getVersionId());
                                    saleActionExtended3.setPrice(price2);
                                    items5.add(saleActionExtended3);
                                }
                            }
                        }
                    }
                }
                // May be empty when no version or price matches; it is never null.
                return items5;
            case 7:
                return ((SearchController) this.primary).source.search((String) this.secondary);
            case 8:
                ApplicationServicesInteractor applicationServicesInteractor = (ApplicationServicesInteractor) this.primary;
                applicationServicesInteractor.getClass();
                // Kind 8 acts only for the DV macro-region: it turns the application's client into
                // a new client with no phone and no client info; other regions are left unchanged,
                // and both paths return null.
                if (((Region) this.secondary).getMrf() != Region.Mrf.DV) {
                    return null;
                }
                ClientData clientData = applicationServicesInteractor.application.getClientData();
                clientData.setType(ClientData.Type.NEW);
                clientData.setPhone(null);
                clientData.setClientInfo(null);
                return null;
            case 9:
                return ((ApplicationServicesInteractor) this.primary).loadBundlePacket((TariffPlan) this.secondary);
            case 10:
                ApplicationServicesInteractor applicationServicesInteractor3 = (ApplicationServicesInteractor) this.primary;
                NewApplication application = applicationServicesInteractor3.application;
                Service iptv = application.getIptv();
                ServiceType serviceType = (ServiceType) this.secondary;
                ServiceMultiroom multiroom = application.getMultiroom(serviceType);
                // The task result is a Pair of the existing ServiceInfo (may be null) and the
                // OrderInfoResponse used to resolve the technology.
                ServiceInfo serviceInfo = (ServiceInfo) ((Pair) task.getResult()).first;
                // An existing service fills the multiroom with its number, a tariff built from its
                // tariff id, name and tech id, and the technology looked up by that tech id.
                if (serviceInfo != null) {
                    multiroom.setDeviceNumber(serviceInfo.getServiceNumber());
                    TariffPlan tariffPlan2 = new TariffPlan();
                    tariffPlan2.setId(serviceInfo.getTarPlanLiraId());
                    tariffPlan2.setTitle(serviceInfo.getTarName());
                    tariffPlan2.setTechId(serviceInfo.getTechId());
                    multiroom.setTariff(tariffPlan2);
                    multiroom.setTechnology(Technology.getById(serviceInfo.getTechId(), (OrderInfoResponse) ((Pair) task.getResult()).second));
                } else if (!(iptv == null || iptv.getTariff() == null || !multiroom.isNewDevice())) {
                    multiroom.setTariff(iptv.getTariff());
                    multiroom.setTechnology(iptv.getTechnology());
                    multiroom.setOptions(Collections.emptyList());
                }
                // Options are loaded for the service type in every case, and the returned task is
                // passed to the package offer mapper before being returned, so the chain continues
                // with the options load.
                bolts.Task<List<MultiroomOption>> loadOptions = applicationServicesInteractor3.technologiesInteractor.loadMultiroomOptions(serviceType);
                applicationServicesInteractor3.packageOfferDataMapper.map(loadOptions);
                return loadOptions;
            case 11:
                return ((TariffPlansInteractor) this.primary).markWithoutTariff(task, (ServiceTypeInfo) this.secondary);
            case 12:
                WorkerInfo workerInfo = (WorkerInfo) task.getResult();
                // A null sales-agent type maps to -1, which later selects the empty-result path.
                WorkerInfo.SaType saType = workerInfo.getSaType();
                if (saType == null) {
                    count = -1;
                } else {
                    count = UserRewardSource.WhenMappings.$SwitchMap$com$evrevex$mobileagent$io$model$WorkerInfo$SaType[saType.ordinal()];
                }
                LocalDate dateTime = (LocalDate) this.secondary;
                UserRewardSource userRewardSource = (UserRewardSource) this.primary;
                // Switch-map value 1 loads the reward through loadReward, value 2 builds the
                // request here, and anything else completes at once with kotlin.collections.EmptyList.INSTANCE.
                if (count == 1) {
                    // Switch-map value 1 goes through loadReward and transforms its successful
                    // result.
                    return userRewardSource.loadReward(dateTime).onSuccess(new ResultTransformer(7));
                }
                if (count != 2) {
                    return bolts.Task.forResult(kotlin.collections.EmptyList.INSTANCE);
                }
                userRewardSource.getClass();
                TimeZone timeZone = DateUtils.TIME_ZONE_DEFAULT;
                ZoneId zoneId = timeZone.toZoneId();
                // Uses the default zone's offset at the current instant, so the date is converted
                // with today's offset even when the rule for that date differs.
                ZoneOffset offset = zoneId.getRules().getOffset(Instant.now());
                GetUserRewardSvRequest rewardRequest = new GetUserRewardSvRequest(AppComponentHolder.toEpochMillis(dateTime, offset));
                // NETWORK_ONLY makes this request skip any cached copy, unlike the cache-first
                // policy set at the top of then.
                return userRewardSource.provider.load(rewardRequest, CachePolicy.NETWORK_ONLY).onSuccess(new ContinuationMapper(7));
            case 13:
                ((kotlin.jvm.internal.Ref.ObjectRef) this.primary).element = ((Pair) task.getResult()).first;
                ((kotlin.jvm.internal.Ref.ObjectRef) this.secondary).element = ((Pair) task.getResult()).second;
                return task;
            case 14:
                List list6 = (List) task.getResult();
                bolts.Task resultTask = (bolts.Task) this.secondary;
                // The order data is filled only when exactly one sale action came back; with zero
                // or several, it is left as it was.
                if (list6.size() == 1) {
                    SaleActionExtended saleActionExtended2 = (SaleActionExtended) list6.get(0);
                    EquipmentOrderData equipmentOrderData = (EquipmentOrderData) this.primary;
                    equipmentOrderData.saleAction = new SaleAction(saleActionExtended2.getId(), saleActionExtended2.getName());
                    equipmentOrderData.price = saleActionExtended2.getPrice();
                    equipmentOrderData.versionId = saleActionExtended2.getVersionId();
                    Price price = saleActionExtended2.getPrice();
                    // Marks the order prepaid only for a monthly schema with no plain fee but a
                    // fee-with-init; e.g. MOUNTLY, fee null, feeWithInit set gives count 1 and
                    // prepaid true, while any set fee gives false.
                    if (price != null && price.getSchemaType() == SaleSchema.Type.MOUNTLY && price.getFee() == null && price.getFeeWithInit() != null) {
                        count = 1;
                    }
                    equipmentOrderData.prepaid = count != 0;
                }
                // Returns the task held in secondary, not the one just finished, so the chain
                // carries on with that earlier result.
                return resultTask;
            case 15:
                return ((MyApplicationsPresenter) this.primary).loadFilteredOrders((OrdersFilter) this.secondary);
            case 16:
                return ((RepositoryHolder) this.primary).setCodeword(task, (String) this.secondary);
            case 17:
                return ((SimCardInteractor) this.primary).applyTariffDate(task, (String) this.secondary);
            case 18:
                return ((ApplicationSimState) this.primary).searchSims(task, (String) this.secondary);
            case 19:
                return ((RouteListHouseRepository) this.primary).dropProcessedCard(task, (String) this.secondary);
            case 20:
                ApplicationRepository applicationRepository = (ApplicationRepository) this.primary;
                applicationRepository.getClass();
                OrderBean order = ((GetApplicationDetailResponse) task.getResult()).getOrder();
                order.getClass();
                // Orders that are not web-component orders pass the detail task through untouched.
                if (!order.isWebComponent) {
                    return task;
                }
                // Web-component orders first run the SDK export, then continue with the
                // ResultHolder and the original detail task.
                return ExtensionsKt.exportPoc(applicationRepository.webComponentSdk).continueWithTask(new ExportContinuation(9, (ResultHolder) this.secondary, task));
            case 21:
                return ((app.documents.contract.ApplicationRepository) this.primary).sendPackageOffer((Application) this.secondary);
            case 22:
                return ((app.documents.contract.ApplicationRepository) this.primary).filterOwnOrders(task, (ResultHolder) this.secondary);
            default:
                // Reached for any kind without its own case; getClass() throws
                // NullPointerException if the presenter is missing.
                QuaviLiaPresenter quaviLiaPresenter = (QuaviLiaPresenter) this.primary;
                quaviLiaPresenter.getClass();
                if (task.isCancelled()) {
                    throw new CancellationException();
                } else if (!task.isFaulted()) {
                    Object obj5 = task.getResult();
                    // Offers are saved on the presenter before the view is updated, so the
                    // presenter keeps the same list the view shows.
                    quaviLiaPresenter.offers = (List) obj5;
                    List<PackageOffer> offers = quaviLiaPresenter.offers;
                    ((QuaviLiaView) quaviLiaPresenter.getViewState()).showData((String) this.secondary, offers);
                    return null;
                } else {
                    ((QuaviLiaView) quaviLiaPresenter.getViewState()).showError();
                    ((QuaviLiaView) quaviLiaPresenter.getViewState()).showErrorMessage(quaviLiaPresenter.errorMessageFactory.create(task.getError()));
                    return null;
                }
        }
    }
}
