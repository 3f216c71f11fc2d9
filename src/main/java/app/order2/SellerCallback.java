/*
 * Continuation that records a task's result on the order draft and returns it unchanged for the
 * next step. Kind 0 stores the active seller; any other kind stores the device selection.
 */
package app.order2;

import bolts.Task;
import bolts.Continuation;
import com.evrevex.mobileagent.io.model.ActiveSeller;

public final class SellerCallback implements Continuation {

    public final int kind;
    public final OrderInteractor.OrderDraft holder;

    public SellerCallback(OrderInteractor.OrderDraft holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public Object then(Task t) {
        switch (kind) {
            case 0:
                ActiveSeller seller = (ActiveSeller) t.getResult();
                holder.activeSeller = seller;
                return seller;
            default:
                OrderInteractor.DeviceSelection devices = (OrderInteractor.DeviceSelection) t.getResult();
                holder.deviceSelection = devices;
                return devices;
        }
    }
}
