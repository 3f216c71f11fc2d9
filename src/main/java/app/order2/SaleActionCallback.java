/*
 * Continuation that applies a single sale action from a list result to the equipment order data
 * and then returns a preset task. Both kinds run the same steps: when exactly one action arrives,
 * its id and name become a SaleAction, and its price, version id and a derived prepaid flag are
 * stored. An empty or multi-entry list leaves holder unchanged.
 */
package app.order2;

import bolts.Task;
import bolts.Continuation;
import app.equipment.EquipmentOrderData;
import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;

import java.util.List;

public final class SaleActionCallback implements Continuation {

    public final int kind;
    public final EquipmentOrderData holder;
    public final Task fallback;

    public SaleActionCallback(EquipmentOrderData holder, Task fallback, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.fallback = fallback;
    }

    @Override
    public Object then(Task t) {
        switch (kind) {
            case 0:
                List<SaleActionExtended> saleActionList = (List<SaleActionExtended>) t.getResult();
                if (saleActionList.size() == 1) {
                    SaleActionExtended saleActionExtended = saleActionList.get(0);
                    SaleAction saleAction = new SaleAction(saleActionExtended.getId(), saleActionExtended.getName());
                    holder.saleAction = saleAction;
                    holder.price = saleActionExtended.getPrice();
                    holder.typeId = saleActionExtended.getVersionId();
                    Price actionPrice = saleActionExtended.getPrice();
                    // Prepaid means a monthly price with no plain fee but a fee including the
                    // initial payment: schema MOUNTLY, fee null and feeWithInit set gives true,
                    // while the same price with a fee set, or no price at all, gives false.
                    holder.prepaid = actionPrice != null && actionPrice.getSchemaType() == SaleSchema.Type.MOUNTLY && actionPrice.getFee() == null && actionPrice.getFeeWithInit() != null;
                }
                // fallback is returned whether or not the holder was updated.
                return fallback;
            default:
                List<SaleActionExtended> saleActionList2 = (List<SaleActionExtended>) t.getResult();
                if (saleActionList2.size() == 1) {
                    SaleActionExtended saleActionExtended2 = saleActionList2.get(0);
                    SaleAction saleAction2 = new SaleAction(saleActionExtended2.getId(), saleActionExtended2.getName());
                    holder.saleAction = saleAction2;
                    holder.price = saleActionExtended2.getPrice();
                    holder.typeId = saleActionExtended2.getVersionId();
                    Price price = saleActionExtended2.getPrice();
                    holder.prepaid = price != null && price.getSchemaType() == SaleSchema.Type.MOUNTLY && price.getFee() == null && price.getFeeWithInit() != null;
                }
                return fallback;
        }
    }
}
