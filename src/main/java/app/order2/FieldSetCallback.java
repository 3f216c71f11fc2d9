/*
 * Continuation that records a task's result on the order draft and returns the same value, so the
 * next step in the chain receives it unchanged. Kind 0 stores the device-holder set; any other
 * kind stores the service selection.
 */
package app.order2;

import bolts.Task;
import bolts.Continuation;

import java.util.Set;

public final class FieldSetCallback implements Continuation {

    public final int kind;
    public final OrderInteractor.OrderDraft holder;

    public FieldSetCallback(OrderInteractor.OrderDraft holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public Object then(Task t) {
        switch (kind) {
            case 0:
                Set deviceHolders = (Set) t.getResult();
                holder.deviceHolders = deviceHolders;
                return deviceHolders;
            default:
                OrderInteractor.ServiceSelection serviceSelection = (OrderInteractor.ServiceSelection) t.getResult();
                holder.serviceSelection = serviceSelection;
                return serviceSelection;
        }
    }
}
