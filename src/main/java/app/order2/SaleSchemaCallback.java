/*
 * Continuation that copies a sale schema into the equipment order data when the list result holds
 * exactly one, then returns a preset task; both kinds behave the same.
 */
package app.order2;

import bolts.Task;
import bolts.Continuation;
import app.equipment.EquipmentOrderData;
import com.evrevex.mobileagent.io.model.SaleSchema;

import java.util.List;

public final class SaleSchemaCallback implements Continuation {

    public final int kind;
    public final EquipmentOrderData holder;
    public final Task fallback;

    public SaleSchemaCallback(EquipmentOrderData holder, Task fallback, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.fallback = fallback;
    }

    @Override
    public Object then(Task t) {
        switch (kind) {
            case 0:
                List<SaleSchema> saleSchemas = (List<SaleSchema>) t.getResult();
                // An empty or multi-entry list leaves holder.saleSchema unchanged, and fallback is
                // returned either way.
                if (saleSchemas.size() == 1) {
                    SaleSchema saleSchema = saleSchemas.get(0);
                    holder.saleSchema = saleSchema;
                }
                return fallback;
            default:
                List<SaleSchema> saleSchemas2 = (List<SaleSchema>) t.getResult();
                if (saleSchemas2.size() == 1) {
                    SaleSchema saleSchema2 = saleSchemas2.get(0);
                    holder.saleSchema = saleSchema2;
                }
                return fallback;
        }
    }
}
