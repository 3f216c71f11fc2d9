package transforms;

import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;

import java.util.ArrayList;
import java.util.List;

/**
 * The equipment order's action step (written from its caller, FeatureFactoryRouter.OrderFactory):
 * each price version of the chosen device for the chosen condition that prices the chosen schema
 * is an action, with that price and the version's id.
 */
public final class ActionMapper implements bolts.Continuation<Device, List<SaleActionExtended>> {

    public final int kind;
    public final Long conditionId;
    public final Integer saleSchemaId;

    public ActionMapper(int kind, Long conditionId, Integer saleSchemaId) {
        this.kind = kind;
        this.conditionId = conditionId;
        this.saleSchemaId = saleSchemaId;
    }

    @Override
    public List<SaleActionExtended> then(bolts.Task<Device> task) {
        List<SaleActionExtended> actions = new ArrayList<>();
        if (task.getResult().getPriceVersions() == null) {
            return actions;
        }
        for (PriceVersion version : task.getResult().getPriceVersions()) {
            if (conditionId == null || conditionId != version.getConditionId() || version.getPrices() == null) {
                continue;
            }
            for (Price price : version.getPrices()) {
                if (saleSchemaId != null && saleSchemaId.equals(price.getSchema())) {
                    SaleActionExtended action = new SaleActionExtended();
                    action.setId(version.getActionId() != null ? version.getActionId().longValue() : null);
                    action.setName(version.getActionName());
                    action.setVersionId(version.getVersionId());
                    action.setPrice(price);
                    actions.add(action);
                }
            }
        }
        return actions;
    }
}
