/*
 * Acts as one of two continuations over the same item list. Stage 0 ignores the task and returns
 * the list. Any other stage pairs each response in the task's result with the item at the same
 * index and keeps only items whose response offers tariffs.
 */
package app.order2;

import com.evrevex.mobileagent.net.entity.JsonResponse;
import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class EquipmentTariffFilter implements bolts.Continuation {
    public final int stage;
    public final ArrayList items;

    public EquipmentTariffFilter(ArrayList items, int stage) {
        this.stage = stage;
        this.items = items;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (stage) {
            case 0:
                return items;
            default: {
                // Keeps the items whose response at the same index lists available tariffs
                ArrayList filtered = new ArrayList<>();
                // i indexes items in step with the responses, so the result must not hold more
                // responses than there are items, or items.get throws IndexOutOfBoundsException.
                int i = 0;
                for (Object item : (Iterable) task.getResult()) {
                    int i2 = i + 1;
                    List<SearchGuaranteeEquipmentRequest.Tariff> tariffs = null;
                    JsonResponse response = (SearchGuaranteeEquipmentRequest.Response) item;
                    if (response != null) {
                        SearchGuaranteeEquipmentRequest.Data result =
                                (SearchGuaranteeEquipmentRequest.Data) response.getResult();
                        if (result != null) {
                            tariffs = result.getAvTariffList();
                        }
                    }
                    // A null response, a null result or an empty tariff list drops the item. For
                    // example, items [A, B, C] with responses [two tariffs, null, empty list] give
                    // [A].
                    if (CollectionUtils.isNotEmpty((Collection) tariffs)) {
                        filtered.add(items.get(i));
                    }
                    i = i2;
                }
                return filtered;
            }
        }
    }
}
