package app.order2;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSaveResult;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.net.entity.order.OrderSaveRequest;

import app.holder.ResultHolder;

/**
 * Mode 0 stores the loaded application and loads its region. Any other mode finishes a save and
 * returns its id.
 */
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
            default: {
                OrderInteractor2 owner = this.owner;
                // Orders created from a route list mark the flat as ordered
                if ("route_list".equals(owner.params.source)) {
                    ConnectionAddress connectionAddress = ((NewApplication) applicationHolder.value).getConnectionAddress();
                    House house = connectionAddress.getHouse();
                    String flat = connectionAddress.getFlat();
                    // Without both house and flat there is nothing to mark, so the update is
                    // skipped.
                    if (house != null && flat != null) {
                        String houseId = house.id;
                        Integer statusId = FlatStatus.ORDER.getId();
                        owner.routeListRepository.updateFlatStatus(houseId, flat, null, statusId);
                    }
                }
                OrderSaveResult result = new OrderSaveResult();
                // The response id is returned as a string inside a new OrderSaveResult.
                result.id = String.valueOf(((OrderSaveRequest.Response) task.getResult()).getId());
                return bolts.Task.forResult(result);
            }
            case 0: {
                NewApplication application = (NewApplication) task.getResult();
                applicationHolder.value = application;
                bolts.Task result;
                // Applications in edit mode, or without a region, skip the region lookup and
                // return bolts.Task.forResult(null).
                if (application.isInEditMode()) {
                    result = bolts.Task.forResult(null);
                } else {
                    Region region = application.getRegion();
                    result = region == null ? bolts.Task.forResult(null) : owner.directoryRepository.getRegionById(region.getKladrId());
                }
                return result;
            }
        }
    }
}
