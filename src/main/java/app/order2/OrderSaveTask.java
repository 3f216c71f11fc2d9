package app.order2;

import bolts.Task;
import bolts.Continuation;

import com.evrevex.mobileagent.io.bean.order.save.OrderBean;
import com.evrevex.mobileagent.net.entity.order.OrderSaveRequest;

/**
 * Kind 0 loads the order status. Kind 1 invalidates the application repository. Other kinds send a
 * save request built from the OrderBean result.
 */
public final class OrderSaveTask implements Continuation {
    public final int kind;
    public final OrderInteractor2 interactor;

    public OrderSaveTask(OrderInteractor2 interactor, int kind) {
        this.kind = kind;
        this.interactor = interactor;
    }

    @Override // bolts.Continuation
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                return this.interactor.loadOrderStatus();
            case 1:
                this.interactor.applicationRepository.invalidate();
                // Returning the antecedent task keeps its result or error for the next step.
                return task;
            default:
                OrderInteractor2 orderInteractor2 = this.interactor;
                orderInteractor2.getClass();
                return orderInteractor2.provider.execute(new OrderSaveRequest((OrderBean) task.getResult()), null);
        }
    }
}
