package app.order;

import app.order2.ApplicationServicesInteractor;
import app.order2.DirectoryPredicate;
import app.order2.NegatedDirectoryPredicate;
import app.order2.OperatorConnectFilter;
import app.order2.OperatorConnectMatchFilter;
import app.order2.OperatorConnectNegatedFilter;
import app.order2.OrderStepFunction;
import app.order2.ResponseStoreStep;
import app.order2.ServiceConnectRules;

import app.listeners.PresenterTask;
import app.region.AddressContinuation;
import app.rx.operators.TaskDispatcher;
import app.steps.ServiceTypeContinuation;
import app.task2.PendingTask;
import bolts.Continuation;

import app.ui.AppFeature;
import app.ui.AppProperties;

import app.config2.ServerMockPrefs;
import app.device.pricing.OfflineSaleActionNameComparator;
import app.device.pricing.PriceMapper;
import app.messages.BoundCallback;
import app.crypto.keys.MultiQueryFunction;
import app.search.SortSupport;
import notifications.PresenterLambda;

import kotlin.collections.CollectionsKt;
import collections.EmptyItems;
import collections.IterableSequence;

import sequences.Transform;
import sequences.TransformSequenceIterator;

import runtime.support.Checks;
import runtime.support.ValueHolder;

import android.util.Pair;

import app.holder.ResultHolder;

import com.evrevex.mobileagent.io.bean.MobileBean;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffCategorySim;
import com.evrevex.mobileagent.io.model.TariffSim;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.net.entity.BaseResponse;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.device.Price;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.net.entity.device_eissd.DevicePriceSearchRequest;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoPresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

// Continuation shared by several call sites; kind selects the branch.
public final class SaleTaskFunction implements Continuation {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public SaleTaskFunction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Each branch casts first, second, third and the task result to its own types, so callers must
     * pair kind with matching arguments.
     */
    @Override
    public final Object then(PendingTask task) {
        switch (kind) {
            case 0:
                FlatInfoPresenter p = (FlatInfoPresenter) first;
                List services = (List) task.getResult();
                ((ResultHolder) second).value = services;
                // third must already hold the house loaded by an earlier step.
                HouseInfo.Address addr = ((HouseInfo) ((ResultHolder) third).value).getAddress();
                return p.directoryRepository.getRegionById(addr.getRegionKladr())
                        .onSuccess(new AddressContinuation(13, addr, p.flatNumber));

            case 1:
                Long priceK = (Long) task.getResult();
                TariffSim sim = (TariffSim) first;
                // The tariff passed in is changed in place, and that same object is attached to
                // the device below.
                sim.setCost(priceK);
                OrderDevice od = new OrderDevice();
                MobileBean mb = (MobileBean) second;
                od.setOrderId(mb.id);
                od.setMvnoRegionId(mb.mvnoRegionId);
                od.setId(sim.getId());
                od.setName(sim.getName());
                od.setTariff(sim);
                od.setCategorySim((TariffCategorySim) third);
                od.setCount(mb.countSim);
                od.setType(NumberType.SIMPLE);
                // Example: 12345 becomes a retail cost of 123.45. Float division keeps the
                // fraction that integer division would drop. A null price leaves the retail cost
                // unset.
                if (priceK != null) {
                    // cost is kept in kopecks
                    od.setCostRetail((float) priceK / 100);
                }
                return od;

            case 2:
                ServiceConnectRules r = (ServiceConnectRules) first;
                // The task result pairs the order info with the worker.
                OrderInfoResponse order = (OrderInfoResponse) ((Pair) task.getResult()).first;
                WorkerInfo worker = (WorkerInfo) ((Pair) task.getResult()).second;
                List defaultIds = Arrays.asList(
                        ServiceTypeInfo.get(ServiceType.INTERNET, order).getCategoryId(),
                        ServiceTypeInfo.get(ServiceType.IPTV, order).getCategoryId(),
                        ServiceTypeInfo.get(ServiceType.PSTN, order).getCategoryId()
                );
                // The set drops category ids shared by several service types. Its iteration order
                // is undefined, so the order of the list built below is undefined too.
                HashSet ids = new HashSet(defaultIds);

                Region region = (Region) second;
                if (region.isServiceAvailable(ServiceType.GSM)) {
                    ids.add(ServiceTypeInfo.get(ServiceType.GSM, order).getCategoryId());
                }
                // Multiroom B and C are added together, gated only by B's availability.
                if (region.isServiceAvailable(ServiceType.MULTIROOM_B)) {
                    ids.add(ServiceTypeInfo.get(ServiceType.MULTIROOM_B, order).getCategoryId());
                    ids.add(ServiceTypeInfo.get(ServiceType.MULTIROOM_C, order).getCategoryId());
                }
                // Smart house is added regardless of region.
                ids.add(ServiceTypeInfo.get(ServiceType.SMART_HOUSE, order).getCategoryId());
                // Region-specific ids from the order join the same set, so they are deduplicated
                // too.
                ids.addAll(order.getAvailableServicesByRegion(region.getKladrId()));

                ArrayList list = new ArrayList();
                for (Integer id : (HashSet<Integer>) ids) {
                    ServiceDirectory sd = order.getServiceById(id);
                    // Ids with no directory entry are dropped.
                    if (sd != null) {
                        list.add(sd);
                    }
                }

                // The same permission gates both the convergent service and the operator filtering
                // below.
                AppFeature feature = AppFeature.WEB_COMPONENT;
                AppProperties props = (AppProperties) third;
                if (props.permissions.contains(feature)) {
                    // add the first convergent service, if any
                    ServiceDirectory conv = null;
                    // Only the first convergent service found is added. A null service list adds
                    // nothing.
                    Iterable all = order.getServices();
                    if (all != null) {
                        Iterator it = all.iterator();
                        while (it.hasNext()) {
                            Object item = it.next();
                            if (((ServiceDirectory) item).isConvergent()) {
                                conv = (ServiceDirectory) item;
                                break;
                            }
                        }
                    }
                    if (conv != null) {
                        list.add(conv);
                    }
                }

                NewApplication app = r.applicationRepository.application;
                // The connection address must be non-null here. A missing house skips all operator
                // filtering.
                House h = app.getConnectionAddress().getHouse();
                if (ServerMockPrefs.isRegionOperatorConnectAvailable(region) && h != null) {
                    if (props.permissions.contains(feature)) {
                        // With the permission, only the ATK connection is used for filtering.
                        OperatorConnect oc = order.getOperatorConnect(OperatorConnect.OperatorType.ATK);
                        if (oc != null) {
                            list.removeIf(new DirectoryPredicate(r, oc));
                        }
                    } else {
                        // Without the permission, filtering depends on which operator serves the
                        // house.
                        OperatorConnect.OperatorType ht = h.getOperatorType();
                        OperatorConnect.OperatorType at = OperatorConnect.OperatorType.ATK;
                        if (ht == at) {
                            // An existing account filters by the account's own operator instead of
                            // ATK.
                            Account acc = app.getAccount();
                            if (acc != null) {
                                OperatorConnect oc = order.getOperatorConnect(acc.getOperatorType());
                                if (oc != null) {
                                    list.removeIf(new NegatedDirectoryPredicate(r, oc));
                                }
                            } else {
                                OperatorConnect oc = order.getOperatorConnect(at);
                                if (oc != null) {
                                    // Each missing right removes its own group of entries, so both
                                    // removals can apply.
                                    if (!worker.hasUserRight("ORDER.SALE.ATK.CREATE")) {
                                        list.removeIf(new OperatorConnectFilter(r, oc));
                                    }
                                    if (!worker.hasUserRight("SD.REQUEST.PHYS.CREATE")) {
                                        list.removeIf(new OperatorConnectNegatedFilter(r, oc));
                                    }
                                }
                            }
                        } else {
                            // Houses served by another operator are still filtered against the ATK
                            // connection.
                            OperatorConnect oc = order.getOperatorConnect(at);
                            if (oc != null) {
                                list.removeIf(new OperatorConnectMatchFilter(r, oc));
                            }
                        }
                    }
                }
                return list;

            case 3:
                ApplicationServicesInteractor i = (ApplicationServicesInteractor) first;
                ServiceType type = (ServiceType) second;
                NewApplication app2 = i.application;

                // A bundle replaces every chosen service. Nothing is added and no load starts.
                if (type == ServiceType.BUNDLE) {
                    app2.getServices().clear();
                    app2.setBundle(true);
                    return PendingTask.NULL_RESULT;
                }

                // Miscellaneous items are cleared only when a new fixed service joins an
                // application that has a bundle tariff and an available mvno package. A service
                // already present skips the clearing.
                if (app2.getBundle().getTariff() != null && !app2.hasService(type)) {
                    if (app2.isPackageMvnoAvailable() && ServiceType.isFixed(type)) {
                        app2.clearMiscellaneous();
                    }
                }
                // Every non-bundle type is added before any multiroom loading starts.
                app2.addService((ServiceTypeInfo) third);

                if (ServiceType.isMultiroom(type)) {
                    ServiceType iptv = ServiceType.IPTV;
                    ResultHolder holder = new ResultHolder();
                    ServiceConnectRules r2 = i.orderInfoInteractor;
                    // loadData is called twice, starting two loads. Only the first one stores its
                    // response in holder.
                    return TaskUtils.zip2(
                            r2.applicationRepository.loadData()
                                    .onSuccess(new ResponseStoreStep(holder, 0))
                                    .onSuccessTask(new PresenterTask(22, i))
                                    .onSuccess(new TaskDispatcher(3, iptv, holder)),
                            r2.applicationRepository.loadData()
                    ).continueWithTask(new ServiceTypeContinuation(10, i, type))
                            .continueWith(new OrderStepFunction(3, i, type));
                }
                return PendingTask.NULL_RESULT;

            default:
                ValueHolder vh = (ValueHolder) first;
                Object workerVal = vh.value;
                // The worker must already be set. Otherwise the check stops this step.
                Checks.checkNotNull(workerVal);
                String channelStr = ((WorkerInfo) workerVal).getChannel();
                // A non-numeric channel throws NumberFormatException. A null channel stays null.
                Integer channel = channelStr != null ? Integer.valueOf(Integer.parseInt(channelStr)) : null;
                OrderInfoResponse oi = (OrderInfoResponse) ((Pair) task.getResult()).second;
                BaseResponse priceResp = (DevicePriceSearchRequest.Response) ((Pair) task.getResult()).first;
                List priceResult = priceResp != null ? (List) priceResp.getResult() : null;
                // A null response or null result is treated as an empty list.
                if (priceResult == null) {
                    priceResult = EmptyItems.instance;
                }
                IterableSequence seq = CollectionsKt.asSequence((Iterable) priceResult);
                Transform t1 = new Transform(seq, true, new MultiQueryFunction(5));
                Transform t2 = new Transform(t1, true, new BoundCallback(2, channel));
                Transform t3 = new Transform(t2, true, new PresenterLambda(1, (Integer) third));

                // one entry per sale action, for prices of the requested schema
                HashSet seen = new HashSet();
                ArrayList output = new ArrayList();
                TransformSequenceIterator tsi = new TransformSequenceIterator(t3);
                while (tsi.hasNext()) {
                    PriceVersion pv = (PriceVersion) tsi.next();
                    List prices = pv.getPrices();
                    if (prices == null) {
                        prices = EmptyItems.instance;
                    }
                    for (Price price : (List<Price>) prices) {
                        // The first price with a matching schema wins for each action. Later
                        // versions of that action are skipped.
                        if (Checks.areEqual(price.getSchema(), (Integer) second) && !seen.contains(pv.getActionId())) {
                            seen.add(pv.getActionId());
                            Integer actionId = pv.getActionId();
                            // Widened to Long for the lookup. Versions with a null action id share
                            // a single null entry in seen, so only the first of them is kept.
                            Long akAktion = actionId != null ? Long.valueOf(actionId.intValue()) : null;
                            output.add(PriceMapper.toSaleActionExtended(pv, price,
                                    oi.getSaleActionById(akAktion),
                                    oi.getSaleSchemaById(price.getSchema())));
                        }
                    }
                }
                SortSupport.prepare();
                // Sorting happens after deduplication, so the comparator sees one entry per
                // action.
                return CollectionsKt.sortedWith(output, new OfflineSaleActionNameComparator());
        }
    }
}
