/*
 * Continuation used in two places over one shared holder and an OrderInteractor2. Mode 0 keeps the
 * task's NewApplication in the holder and looks up its region by the region's getKladrId() value.
 * Any other mode passes the holder and task to finishSave, so both instances must share the same
 * holder.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSaveResult;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.net.entity.order.OrderSaveRequest;

import app.holder.ResultHolder;

public final class OrderSaveContinuation
        implements bolts.Continuation {
    public final int mode;
    public final OrderInteractor2 owner;
    public final ResultHolder applicationHolder;

    public OrderSaveContinuation(OrderInteractor2 oi, ResultHolder nao, int mode) {
        this.mode = mode;
        this.owner = oi;
        this.applicationHolder = nao;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (mode) {
            default:
                // Reads the holder that a mode 0 instance filled earlier in the chain.
                return owner.finishSave(applicationHolder, task);
            case 0: {
                NewApplication application = (NewApplication) task.getResult();
                // Stored before any lookup, so the application is kept even when the region step
                // returns a null result.
                applicationHolder.value = application;
                bolts.Task result;
                // Applications in edit mode, or without a region, skip the region lookup and
                // return bolts.Task.forResult(null).
                if (application.isInEditMode()) {
                    result = bolts.Task.forResult(null);
                } else {
                    Region region = application.getRegion();
                    // The lookup key is the region's getKladrId() value, not the Region object.
                    result = region == null ? bolts.Task.forResult(null) : owner.directoryRepository.getRegionById(region.getKladrId());
                }
                return result;
            }
        }
    }
}
