package conditions;

import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.device.PriceVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * The equipment order's sale-schema step (written from its caller, FeatureFactoryRouter.OrderFactory):
 * the chosen device's price versions for the chosen condition.
 */
public final class ConditionSelector implements bolts.Continuation<Device, List<PriceVersion>> {

    public final int kind;
    public final Long conditionId;

    public ConditionSelector(int kind, Long conditionId) {
        this.kind = kind;
        this.conditionId = conditionId;
    }

    @Override
    public List<PriceVersion> then(bolts.Task<Device> task) {
        List<PriceVersion> versions = new ArrayList<>();
        if (task.getResult().getPriceVersions() != null) {
            for (PriceVersion version : task.getResult().getPriceVersions()) {
                if (conditionId != null && conditionId == version.getConditionId()) {
                    versions.add(version);
                }
            }
        }
        return versions;
    }
}
