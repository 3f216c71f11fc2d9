package app.order2;

import app.clientservice.ServiceOptionsFunction;
import app.customer.RequestRecovery;
import app.data.RequestCache;
import app.delivery2.DeliveryOrderBuilder;
import app.delivery3.ControlIndicatorInteractor;
import app.messages.QueryDispatcher;
import app.mvno.MvnoOrderRepository;
import app.order3.SalesInteractor;
import app.repository.ApplicationRepository;
import app.requests.GroupRequestTask;
import app.holder.ResultHolder;
import app.rx.operators.TaskDispatcher;
import app.statistics.presentation.StatisticsView;
import app.ui.DisplayFormats;
import app.ui.bindings.LambdaInvoker;
import app.ui.chart.PieSlice;
import app.ui.holders.PieChartHolder;
import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.bean.OrderWrapperBean;
import com.evrevex.mobileagent.io.bean.delivery.OrderBeanWrapper;
import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.LocalRequest;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSettings;
import com.evrevex.mobileagent.io.model.OrderType;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Stats;
import com.evrevex.mobileagent.io.model.SummaryStats;
import com.evrevex.mobileagent.io.model.SummaryStatsKey;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.charts.LegendItem;
import com.evrevex.mobileagent.io.model.charts.SliceModel;
import com.evrevex.mobileagent.io.model.directory.DeliveryDict;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.directory.StateDirectory;
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.StatusStats;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.delivery.OrderSaveRequest;
import com.evrevex.mobileagent.net.entity.device.Price;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.net.entity.device.SearchPriceRequest;
import com.evrevex.mobileagent.ui.feature.statistics.StatisticsPresenter;
import com.evrevex.mobileagent.util.ArrayUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;

/**
 * One continuation that holds four untyped captured values and runs the branch chosen by kind.
 * Each branch casts the fields to the types it expects, so a caller must pass matching types in
 * matching slots, or the cast fails with ClassCastException when the task runs.
 */
public final class OrderStepTask implements bolts.Continuation {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public OrderStepTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * This constructor always sets kind 1. The argument order differs from the field order: the
     * items ref goes to first, the interactor to second, the application to third and the
     * dictionary ref to fourth.
     */
    public OrderStepTask(ControlIndicatorInteractor interactor, DeliveryApplication application, Ref.ObjectRef itemsRef, Ref.ObjectRef dictRef) {
        this.kind = 1;
        this.second = interactor;
        this.third = application;
        this.first = itemsRef;
        this.fourth = dictRef;
    }

    @Override
    public final Object then(bolts.Task task) {
        Object fourthArg = this.fourth;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        // kind selects which of the merged continuations runs
        switch (this.kind) {
            case 0:
                return ((OfflineRequestsInteractor) secondArg).sendRequests(task, (Ref.ObjectRef) firstArg, (ArrayList) thirdArg, (ArrayList) fourthArg);
            case 1:
                return ((ControlIndicatorInteractor) secondArg).saveOrder((DeliveryApplication) thirdArg, (Ref.ObjectRef) firstArg, (Ref.ObjectRef) fourthArg);
            case 2:
                return ((StatisticsPresenter) firstArg).showStats(task, secondArg, thirdArg, fourthArg);
            case 3: {
                // The worker info ref must be filled beforehand. The channel string is parsed as
                // an int, so a non-numeric channel throws NumberFormatException. A null channel
                // gives a null id to the channel filter.
                WorkerInfo workerInfo = (WorkerInfo) ((Ref.ObjectRef) firstArg).element;
                Intrinsics.checkNotNull(workerInfo);
                String channel = workerInfo.getChannel();
                Integer channelId = channel != null ? Integer.valueOf(Integer.parseInt(channel)) : null;
                android.util.Pair priceData = (android.util.Pair) task.getResult();
                OrderInfoResponse orderInfoResponse = (OrderInfoResponse) priceData.second;
                List result = ((SearchPriceRequest.Response) priceData.first).getResult();
                List emptyList = EmptyList.INSTANCE;
                // A null result list is treated as empty.
                Sequence sequence = CollectionsKt.asSequence((Iterable) (result == null ? emptyList : result));
                // The three filters are lazy. They run only when the loop below iterates the
                // sequence.
                FilteringSequence filtered = new FilteringSequence(sequence, true, new QueryDispatcher(3));
                FilteringSequence channelFiltered = new FilteringSequence(filtered, true, new E9.a_2(2, channelId));
                FilteringSequence versions = new FilteringSequence(channelFiltered, true, new LambdaInvoker(1, (Integer) fourthArg));
                HashSet seenActionIds = new HashSet();
                ArrayList actions = new ArrayList();
                // one sale action per action id for the requested schema
                Iterator versionIterator = versions.iterator();
                while (versionIterator.hasNext()) {
                    PriceVersion priceVersion = (PriceVersion) versionIterator.next();
                    List prices = priceVersion.getPrices();
                    if (prices == null) {
                        prices = emptyList;
                    }
                    for (Price price : (List<Price>) prices) {
                        // areEqual compares the requested schema without failing on null. The
                        // first matching price wins for each action id, and later versions with
                        // the same id are skipped. A null action id is also recorded once, because
                        // HashSet accepts null.
                        if (Intrinsics.areEqual(price.getSchema(), (Integer) secondArg) && !seenActionIds.contains(priceVersion.getActionId())) {
                            seenActionIds.add(priceVersion.getActionId());
                            Integer actionId = priceVersion.getActionId();
                            // The int action id is widened to Long for the lookup, so 42 becomes
                            // 42L. orderInfoResponse must be non-null here.
                            SaleAction saleActionById = orderInfoResponse.getSaleActionById(actionId != null ? Long.valueOf(actionId.intValue()) : null);
                            SaleSchema saleSchemaById = orderInfoResponse.getSaleSchemaById(price.getSchema());
                            ((SalesInteractor) thirdArg).getClass();
                            SaleActionExtended saleActionExtended = new SaleActionExtended();
                            Integer versionActionId = priceVersion.getActionId();
                            saleActionExtended.setId(versionActionId != null ? Long.valueOf(versionActionId.intValue()) : null);
                            String actionName;
                            // The fixed fallback name is used when the action is unknown or has no
                            // name.
                            if (saleActionById == null || (actionName = saleActionById.getName()) == null) {
                                actionName = "Без акции";
                            }
                            saleActionExtended.setName(actionName);
                            saleActionExtended.setVersionId(priceVersion.getVersionId());
                            // Fields are copied from the network price into the model price.
                            // Schema name and type stay null when the schema is not found in the
                            // directory.
                            com.evrevex.mobileagent.io.model.device.Price modelPrice = new com.evrevex.mobileagent.io.model.device.Price();
                            modelPrice.setSchema(price.getSchema());
                            modelPrice.setSchemaName(saleSchemaById != null ? saleSchemaById.getName() : null);
                            modelPrice.setSchemaType(saleSchemaById != null ? saleSchemaById.getType() : null);
                            modelPrice.setCost(price.getCost());
                            modelPrice.setFee(price.getFee());
                            modelPrice.setCostInit(price.getCostInit());
                            modelPrice.setFeeWithInit(price.getFeeWithInit());
                            saleActionExtended.setPrice(modelPrice);
                            actions.add(saleActionExtended);
                        }
                    }
                }
                return actions;
            }
            case 4: {
                ApplicationRepository applicationRepository = (ApplicationRepository) firstArg;
                applicationRepository.getClass();
                // All three holders must be filled before this step, or the casts and dereferences
                // fail. The state is looked up by a fixed item code.
                OrderWrapperBean orderWrapperBean = (OrderWrapperBean) task.getResult();
                ResultHolder orderInfoHolder = (ResultHolder) secondArg;
                OrderInfoResponse orderInfoResponse = (OrderInfoResponse) orderInfoHolder.value;
                OrderSettings orderSettings = (OrderSettings) ((ResultHolder) thirdArg).value;
                Pay total = ((NewApplication) ((ResultHolder) fourthArg).value).getTotal();
                StateDirectory stateByCode = ((OrderInfoResponse) orderInfoHolder.value).getStateByCode(StateDirectory.ItemType.RequiredDialClientAndSetDate.getItemCode());
                return applicationRepository.orderSaver.build(orderWrapperBean, orderInfoResponse, orderSettings, total, stateByCode);
            }
            default:
                // Every kind other than 0 to 4 ends up here, so an unexpected kind runs the MVNO
                // save.
                return ((app.documents.contract.ApplicationRepository) firstArg).saveOrder(task, (Application) secondArg, (ResultHolder) thirdArg, (ResultHolder) fourthArg);
        }
    }
}
