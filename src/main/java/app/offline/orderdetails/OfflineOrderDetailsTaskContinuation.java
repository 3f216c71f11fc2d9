/*
 * Routes a Bolts task completion to one of three handlers chosen by kind, with target cast to the
 * type that branch expects. Kind 0 lets the offline order-details presenter handle a restored
 * application, kind 1 reports a connection registration as a BooleanResult, and any other kind
 * loads houses info through a RouteListManager. A kind and target that do not match fail with
 * ClassCastException when the task completes.
 */
package app.offline.orderdetails;

import kotlin.Unit;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import app.order2.OrderStepFunction;

import app.registration.ConnectionRegistration;

import app.routelist7.RouteListManager;

import app.ui.OfflineOrderScreen;

import bolts.Continuation;
import bolts.Task;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.BooleanResult;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseCardRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHousesInfoRequest;
import com.evrevex.mobileagent.ui.feature.offline.order_details.OfflineOrderDetailsPresenter;

import java.util.ArrayList;
import java.util.List;

// One continuation class shared by several call sites; kind selects which body runs on target.
public final class OfflineOrderDetailsTaskContinuation implements Continuation {
    public final int kind;
    public final Object target;

    public OfflineOrderDetailsTaskContinuation(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                return ((OfflineOrderDetailsPresenter) this.target).onApplicationRestored(task);
            case 1:
                ConnectionRegistration registration = (ConnectionRegistration) this.target;
                // The task is ignored and the result is always TRUE; errorCount only picks the
                // text, so 0 gives the success message and any other count, negative included,
                // gives the with-errors one.
                return new BooleanResult(Boolean.TRUE, registration.errorCount == 0 ? "Подключение успешно зарегистрировано" : "Подключение зарегистрировано с ошибками");
            default:
                return ((RouteListManager) this.target).loadHousesInfo(task);
        }
    }
}
