package app.ui;

import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Model;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.device.PriceVersion;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The sale schemas of a model in a condition (written from its caller, DeviceOrderFragment's
 * loadModelsByCondition): each schema of the model's price versions in that condition, once.
 */
public final class ConditionMapper implements bolts.Continuation {
    public final int conditionId;
    public final int kind;
    public final Long modelId;

    public ConditionMapper(int conditionId, int kind, Long modelId) {
        this.conditionId = conditionId;
        this.kind = kind;
        this.modelId = modelId;
    }

    @Override
    public Object then(bolts.Task task) {
        List<SaleSchema> schemas = new ArrayList<>();
        Set<Integer> seen = new HashSet<>();
        for (Model model : (List<Model>) task.getResult()) {
            if (!Objects.equals(modelId, model.getId()) || model.getPriceVersions() == null) {
                continue;
            }
            for (PriceVersion version : model.getPriceVersions()) {
                if (version.getConditionId() != conditionId || version.getPrices() == null) {
                    continue;
                }
                for (Price price : version.getPrices()) {
                    if (seen.add(price.getSchema())) {
                        schemas.add(new SaleSchema(price.getSchema(), price.getSchemaName(), price.getSchemaType()));
                    }
                }
            }
        }
        return schemas;
    }
}
