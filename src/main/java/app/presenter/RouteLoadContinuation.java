/*
 * Bolts continuation that copies a finished task's result into a shared Ref holder and returns it.
 * The lambdaId fixed at construction selects the expected result type.
 */
package app.presenter;

import kotlin.jvm.internal.Ref;
import bolts.Continuation;
import bolts.Task;
import app.repository.OrderRepository;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.List;

public final class RouteLoadContinuation implements Continuation {
    public final int lambdaId;
    public final Ref.ObjectRef holder;

    public RouteLoadContinuation(Ref.ObjectRef valueHolder, int i) {
        this.lambdaId = i;
        this.holder = valueHolder;
    }

    @Override
    public final Object then(Task task) {
        Ref.ObjectRef valueHolder = this.holder;
        // Cases 0 and 1 behave the same. The cast runs after the assignment, so a result of the
        // wrong type is already stored before the ClassCastException is thrown.
        switch (this.lambdaId) {
            case 0:
                {
                    return (OrderInfoResponse) (valueHolder.element = task.getResult());
                }
            case 1:
                return (OrderInfoResponse) (valueHolder.element = task.getResult());
            case 2:
                return (WorkerInfo) (valueHolder.element = task.getResult());
            default:
                // Any other id, for example 3, passes the result list and the holder to
                // OrderRepository.toEntities.
                return OrderRepository.toEntities((List) task.getResult(), (kotlin.jvm.internal.Ref.ObjectRef) valueHolder);
        }
    }
}
