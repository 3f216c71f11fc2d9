/*
 * A single bolts continuation that carries four untyped arguments plus an integer kind, and whose
 * then method uses kind to choose one follow-up step: sending offline requests, saving a delivery
 * order, showing statistics, mapping sale actions, building an order-save request from earlier
 * results, or saving an application. Each branch casts the stored arguments to the types it
 * expects, so the caller must pair every kind with matching arguments or the cast throws
 * ClassCastException. Kinds 0 to 4 have their own branches, and every other value falls to the
 * default branch.
 */
package app.order2;

import app.clientservice.ServiceOptionsFunction;
import app.data.RequestCache;
import app.delivery2.DeliveryOrderBuilder;
import app.delivery3.ControlIndicatorInteractor;
import app.order3.SalesInteractor;
import app.repository.ApplicationRepository;
import app.holder.ResultHolder;
import app.statistics.presentation.StatisticsView;
import app.ui.DisplayFormats;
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

public final class OrderStepTask implements bolts.Continuation {
    /**
     * Kinds 0 to 4 select explicit branches in then; any other value, negative ones included, runs
     * the default application save.
     */
    public final int kind;
    /**
     * The meaning and type of each argument depend on kind; in kind 1, for example, first holds
     * the items reference and fourth the dictionary reference.
     */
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
     * Fixes kind at 1 and spreads the arguments across the fields out of parameter order
     * (interactor into second, application into third, itemsRef into first), matching the casts in
     * the kind-1 branch.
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
                // The ObjectRef and the two lists let the interactor read and update values shared
                // with the code that queued this step.
                return ((OfflineRequestsInteractor) secondArg).sendRequests(task, (Ref.ObjectRef) firstArg, (ArrayList) thirdArg, (ArrayList) fourthArg);
            case 1:
                // Only this branch ignores the incoming task, so the previous step's result is not
                // used here.
                return ((ControlIndicatorInteractor) secondArg).saveOrder((DeliveryApplication) thirdArg, (Ref.ObjectRef) firstArg, (Ref.ObjectRef) fourthArg);
            case 2:
                // The three extra arguments go through as plain Objects, and the presenter
                // interprets them.
                return ((StatisticsPresenter) firstArg).showStats(task, secondArg, thirdArg, fourthArg);
            case 3:
                // A new mapper is built on every call and receives the same task, so no mapper
                // state carries over between runs.
                return new app.order3.SaleActionsMapper(firstArg, secondArg, thirdArg, fourthArg).then(task);
            case 4: {
                ApplicationRepository applicationRepository = (ApplicationRepository) firstArg;
                // Calling getClass throws NullPointerException when the repository is null, so
                // this branch fails before it reads any holder.
                applicationRepository.getClass();
                OrderWrapperBean orderWrapperBean = (OrderWrapperBean) task.getResult();
                ResultHolder orderInfoHolder = (ResultHolder) secondArg;
                OrderInfoResponse orderInfoResponse = (OrderInfoResponse) orderInfoHolder.value;
                OrderSettings orderSettings = (OrderSettings) ((ResultHolder) thirdArg).value;
                // Reading the total assumes the fourth holder already holds a NewApplication
                // filled in by an earlier step.
                Pay total = ((NewApplication) ((ResultHolder) fourthArg).value).getTotal();
                // Reads orderInfoHolder.value a second time, the same response as above, to find
                // the state for the dial-client-and-set-date item code.
                StateDirectory stateByCode = ((OrderInfoResponse) orderInfoHolder.value).getStateByCode(StateDirectory.ItemType.RequiredDialClientAndSetDate.getItemCode());
                // The mapper comes from the global component provider on every call and builds the
                // save request from the task result and the three holder values.
                return ((app.mapping2.OrderMapper) app.AppComponentHolder.component.orderDataMapperProvider.get()).buildSaveOrder(orderWrapperBean, orderInfoResponse, orderSettings, total, stateByCode);
            }
            default:
                // This repository is a different type from the one used in kind 4, and the two
                // ResultHolders are passed on without being read here.
                return ((app.documents.contract.ApplicationRepository) firstArg).saveOrder(task, (Application) secondArg, (ResultHolder) thirdArg, (ResultHolder) fourthArg);
        }
    }
}
