/*
 * Continuation over an OrderInteractor2. Mode 0 starts a load through its
 * installationPaymentInteractor, and any other mode clears its order caches with the incoming
 * task.
 */
package app.order2;



public final class OrderPlanContinuation
        implements bolts.Continuation {
    public final int mode;

    public OrderPlanContinuation(OrderInteractor2 oi, int mode) {
        this.mode = mode;
        this.owner = oi;
    }

    public final OrderInteractor2 owner;

    @Override
    public final Object then(bolts.Task task) {
        switch (mode) {
            case 0: {
                return owner.installationPaymentInteractor.load();
            }
        }
        return owner.clearOrderCaches(task);
    }
}
