package app.ui;

import com.evrevex.mobileagent.io.model.device.Model;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.device.PriceVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The sale actions of a model in a condition and sale schema (written from its callers in
 * DeviceOrderFragment): one per price version that prices the schema, "Без акции" when it has none.
 */
public final class PostOrderDeviceListTask implements bolts.Continuation {
    public final Long modelId;
    public final int conditionId;
    public final int schemaId;

    public PostOrderDeviceListTask(Long modelId, int conditionId, int schemaId) {
        this.modelId = modelId;
        this.conditionId = conditionId;
        this.schemaId = schemaId;
    }

    @Override
    public Object then(bolts.Task task) {
        List<DeviceOrderFragment.SaleAction2> actions = new ArrayList<>();
        for (Model model : (List<Model>) task.getResult()) {
            if (!Objects.equals(modelId, model.getId()) || model.getPriceVersions() == null) {
                continue;
            }
            for (PriceVersion version : model.getPriceVersions()) {
                if (version.getConditionId() != conditionId || version.getPrices() == null) {
                    continue;
                }
                for (Price price : version.getPrices()) {
                    if (price.getSchema() != null && price.getSchema() == schemaId) {
                        String name = version.getActionName() != null ? version.getActionName() : "Без акции";
                        actions.add(new DeviceOrderFragment.SaleAction2(version.getVersionId(), version.getActionId(), name));
                        break;
                    }
                }
            }
        }
        return actions;
    }
}
