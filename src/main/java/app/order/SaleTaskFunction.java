/*
 * A Bolts continuation whose kind picks one of five branches, with first, second and third cast to
 * different types in each. Kind 0 hands the task to the flat-info presenter's address loading.
 * Kind 1 turns a price result into a SIM order device. Kind 2 delegates service-directory
 * filtering. Kind 3 registers a service category and, for multiroom types, chains a reload that
 * involves IPTV. Any other kind builds a sorted list of sale actions, one per action, from a
 * device price response and order info.
 */
package app.order;

import app.order2.ApplicationServicesInteractor;
import app.order2.DirectoryPredicate;
import app.order2.NegatedDirectoryPredicate;
import app.order2.OperatorConnectFilter;
import app.order2.OrderInfoInteractor;
import app.order2.OperatorConnectMatchFilter;
import app.order2.OperatorConnectNegatedFilter;
import app.order2.OrderStepFunction;
import app.order2.ResponseStoreStep;
import app.order2.OrderInfoInteractor;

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

    @Override
    public final Object then(PendingTask task) {
        switch (kind) {
            case 0:
                return ((FlatInfoPresenter) first).loadAddress(task, (ResultHolder) second, (ResultHolder) third);

            case 1:
                // priceK may be null; the tariff cost is then set to null and the device's retail
                // cost is left unset.
                Long priceK = (Long) task.getResult();
                TariffSim sim = (TariffSim) first;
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
                // The float cast before dividing keeps the fraction, e.g. 12550 becomes 125.5.
                if (priceK != null) {
                    // cost is kept in kopecks
                    od.setCostRetail((float) priceK / 100);
                }
                return od;

            case 2:
                return ((OrderInfoInteractor) first).filterServiceDirectories((Pair) task.getResult(), (Region) second, (AppProperties) third);

            case 3:
                ApplicationServicesInteractor i = (ApplicationServicesInteractor) first;
                ServiceType type = (ServiceType) second;
                // If the category is not added, the chain ends here with the NULL_RESULT marker
                // and nothing more is loaded.
                if (!i.addServiceCategory(type, (ServiceTypeInfo) third)) {
                    return PendingTask.NULL_RESULT;
                }

                // For multiroom types, two application-data loads are zipped. The first stores its
                // data in a fresh holder, runs a presenter step and then dispatches with IPTV as
                // the type; the second is used as it stands. The combined task then passes through
                // a service-type step and an order step, both given the original type.
                if (ServiceType.isMultiroom(type)) {
                    ServiceType iptv = ServiceType.IPTV;
                    ResultHolder holder = new ResultHolder();
                    OrderInfoInteractor r2 = i.orderInfoInteractor;
                    return TaskUtils.zip2(
                            r2.applicationRepository.loadData()
                                    .onSuccess(new ResponseStoreStep(holder, 0))
                                    .onSuccessTask(new PresenterTask(22, i))
                                    .onSuccess(new TaskDispatcher(3, iptv, holder)),
                            r2.applicationRepository.loadData()
                    ).continueWithTask(new ServiceTypeContinuation(10, i, type))
                            .continueWith(new OrderStepFunction(3, i, type));
                }
                // A non-multiroom type that was added also ends with the NULL_RESULT marker.
                return PendingTask.NULL_RESULT;

            default:
                ValueHolder vh = (ValueHolder) first;
                Object workerVal = vh.value;
                // The worker must already be in the holder before this branch runs.
                Checks.checkNotNull(workerVal);
                String channelStr = ((WorkerInfo) workerVal).getChannel();
                // A null channel string gives a null channel for the second filter stage; a
                // non-numeric string makes parseInt throw NumberFormatException.
                Integer channel = channelStr != null ? Integer.valueOf(Integer.parseInt(channelStr)) : null;
                // The task result is a pair holding the price response as first and the order info
                // as second.
                OrderInfoResponse oi = (OrderInfoResponse) ((Pair) task.getResult()).second;
                BaseResponse priceResp = (DevicePriceSearchRequest.Response) ((Pair) task.getResult()).first;
                List priceResult = priceResp != null ? (List) priceResp.getResult() : null;
                // A missing response or result list is treated as empty, which gives an empty
                // output.
                if (priceResult == null) {
                    priceResult = EmptyItems.instance;
                }
                IterableSequence seq = CollectionsKt.asSequence((Iterable) priceResult);
                // Three transform stages are stacked over the price versions: the second gets the
                // channel and the third gets the Integer held in third.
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
                        // second is the required schema. The seen set is keyed on action id, so
                        // only the first matching price of each action is mapped. For example, two
                        // versions with action 7 that both match give one entry, and all null
                        // action ids also collapse into a single entry.
                        if (Checks.areEqual(price.getSchema(), (Integer) second) && !seen.contains(pv.getActionId())) {
                            seen.add(pv.getActionId());
                            Integer actionId = pv.getActionId();
                            // The int action id is widened to Long for the sale-action lookup, and
                            // null stays null.
                            Long akAktion = actionId != null ? Long.valueOf(actionId.intValue()) : null;
                            output.add(PriceMapper.toSaleActionExtended(pv, price,
                                    oi.getSaleActionById(akAktion),
                                    oi.getSaleSchemaById(price.getSchema())));
                        }
                    }
                }
                SortSupport.prepare();
                // sortedWith returns a new sorted list rather than sorting output in place.
                return CollectionsKt.sortedWith(output, new OfflineSaleActionNameComparator());
        }
    }
}
