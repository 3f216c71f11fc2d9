/*
 * Continuation used in order saving: kind 0 turns a finished OrderBean into a save request sent
 * through the interactor's provider, and any other kind discards the incoming result and starts a
 * fresh order-status load.
 */
package app.order2;

import com.evrevex.mobileagent.io.bean.order.save.OrderBean;
import com.evrevex.mobileagent.net.entity.order.OrderSaveRequest;
import bolts.Task;
import bolts.Continuation;

public final class OrderSaveStep implements Continuation {
    public final int kind;
    public final OrderInteractor2 owner;

    public OrderSaveStep(final OrderInteractor2 orderInteractor2, int i) {
        this.kind = i;
        this.owner = orderInteractor2;
    }

    @Override
    public final Object then(final Task task) {
        switch (kind) {
            case 0:
                return lambda$saveOrder$4(task);
            default:
                return lambda$null$1(task);
        }
    }

    Task lambda$saveOrder$4(Task task) {
        OrderInteractor2 orderInteractor2 = owner;
        OrderSaveRequest orderSaveRequest = new OrderSaveRequest((OrderBean) task.getResult());
        // The second argument is passed as null; the returned task becomes the next stage's input.
        return orderInteractor2.provider.load(orderSaveRequest, null);
    }

    /**
     * The previous task's result and failure state are ignored here.
     */
    Task lambda$null$1(Task task) {
        return owner.loadOrderStatus();
    }
}
