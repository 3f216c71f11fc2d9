/*
 * Bolts continuation that routes on kind. Kind 0 loads the order status and ignores the incoming
 * task. Kind 1 resets the application repository and passes the task through. Any other kind hands
 * the task to sendOrder.
 */
package app.order2;

import bolts.Task;
import bolts.Continuation;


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
                this.interactor.applicationRepository.reset();
                return task;
            default:
                return this.interactor.sendOrder(task);
        }
    }
}
