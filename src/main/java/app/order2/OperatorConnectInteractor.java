package app.order2;

import bolts.Task;

import com.evrevex.mobileagent.io.model.OperatorConnectInfo;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.javatuples.Pair;

/**
 * The operators (RTK, ATK) an application may be connected through: the ones the order info lists,
 * each marked available when the worker holds the right to sell through it.
 */
public final class OperatorConnectInteractor {
    public final OrderInfoInteractor orderInfoInteractor;
    public final WorkerSessionRepository userInteractor;

    public OperatorConnectInteractor(OrderInfoInteractor orderInfoInteractor, WorkerSessionRepository userInteractor) {
        this.orderInfoInteractor = orderInfoInteractor;
        this.userInteractor = userInteractor;
    }

    public final Task<List<OperatorConnectInfo>> loadOperatorConnects() {
        return TaskUtils.zip2(orderInfoInteractor.applicationRepository.loadOrderInfo(), userInteractor.getWorkerData())
                .onSuccess(task -> toConnectInfos(task.getResult()));
    }

    /**
     * The worker's right that selling through the operator needs.
     */
    public static String rightFor(OperatorConnect connect) {
        return connect.getType() == OperatorConnect.OperatorType.ATK ? "ORDER.SALE.ATK.CREATE" : "SD.REQUEST.PHYS.CREATE";
    }

    public static List<OperatorConnectInfo> toConnectInfos(Pair<OrderInfoResponse, WorkerInfo> pair) {
        // The result is a pair of order info and the current worker, in that order.
        OrderInfoResponse orderInfoResponse = (OrderInfoResponse) pair.getValue0();
        WorkerInfo currentWorker = (WorkerInfo) pair.getValue1();
        ArrayList operatorConnects = new ArrayList();
        // RTK is always listed before ATK. An operator the order info lacks is left out,
        // so the list holds zero to two entries.
        OperatorConnect rtkConnect = orderInfoResponse.getOperatorConnect(OperatorConnect.OperatorType.RTK);
        if (rtkConnect != null) {
            operatorConnects.add(rtkConnect);
        }
        OperatorConnect atkConnect = orderInfoResponse.getOperatorConnect(OperatorConnect.OperatorType.ATK);
        if (atkConnect != null) {
            operatorConnects.add(atkConnect);
        }
        List connectInfos = new ArrayList(CollectionsKt.collectionSizeOrDefault(operatorConnects, 10));
        Iterator iterator = operatorConnects.iterator();
        while (iterator.hasNext()) {
            OperatorConnect connect = (OperatorConnect) iterator.next();
            Integer itemId = connect.getItemId();
            Integer itemVersionId = connect.getItemVersionId();
            String itemCode = connect.getItemCode();
            String itemName = connect.getItemName();
            OperatorConnect.OperatorType operatorType = connect.getType();
            // Availability follows the worker's right for that operator, and the reason
            // text is set only when the right is missing. If only ATK is present and the
            // worker lacks its right, the result is one unavailable entry with the reason.
            connectInfos.add(new OperatorConnectInfo(itemId, itemVersionId, itemCode, itemName, operatorType, currentWorker.hasUserRight(OperatorConnectInteractor.rightFor(connect)), !currentWorker.hasUserRight(OperatorConnectInteractor.rightFor(connect)) ? "Отсутствует право на выбор данного оператора" : null));
        }
        return connectInfos;
    }
}
