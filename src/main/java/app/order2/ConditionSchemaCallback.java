/*
 * Continuation that copies a single-entry list result into the equipment order data and then hands
 * on a preset task. Kind 0 reads a list of conditions and fills condition; any other kind reads a
 * list of sale schemas and fills saleSchema.
 */
package app.order2;

import bolts.Task;
import bolts.Continuation;
import app.equipment.EquipmentOrderData;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.equipment.Condition;

import java.util.List;

public final class ConditionSchemaCallback implements Continuation {

    public final int kind;
    public final EquipmentOrderData holder;
    public final Task fallback;

    public ConditionSchemaCallback(EquipmentOrderData holder, Task fallback, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.fallback = fallback;
    }

    @Override
    public Object then(Task t) {
        switch (kind) {
            case 0:
                List<Condition> conditions = (List<Condition>) t.getResult();
                // Only an unambiguous result is applied: an empty list or, say, two conditions
                // leaves holder.condition as it was, and fallback is still returned.
                if (conditions.size() == 1) {
                    Condition condition = conditions.get(0);
                    holder.condition = condition;
                }
                return fallback;
            default:
                List<SaleSchema> saleSchemas = (List<SaleSchema>) t.getResult();
                if (saleSchemas.size() == 1) {
                    SaleSchema saleSchema = saleSchemas.get(0);
                    holder.saleSchema = saleSchema;
                }
                return fallback;
        }
    }
}
