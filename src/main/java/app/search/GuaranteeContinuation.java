package app.search;

import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import org.javatuples.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The equipment order's guarantee step (written from its caller, FeatureFactoryRouter.OrderFactory):
 * from the order info and the chosen type's device, each price version for the chosen condition
 * that has a validity period and prices the chosen schema is a guarantee, with that price and the
 * order info's validity period of its code.
 */
public final class GuaranteeContinuation implements bolts.Continuation<Pair<OrderInfoResponse, Device>, List<Guarantee>> {

    public final Long conditionId;
    public final Integer saleSchemaId;
    public final Long equipmentTypeId;
    public final int kind;

    public GuaranteeContinuation(Long conditionId, Integer saleSchemaId, Long equipmentTypeId, int kind) {
        this.conditionId = conditionId;
        this.saleSchemaId = saleSchemaId;
        this.equipmentTypeId = equipmentTypeId;
        this.kind = kind;
    }

    @Override
    public List<Guarantee> then(bolts.Task<Pair<OrderInfoResponse, Device>> task) {
        OrderInfoResponse orderInfo = task.getResult().getValue0();
        Device device = task.getResult().getValue1();
        List<Guarantee> guarantees = new ArrayList<>();
        if (device.getPriceVersions() == null) {
            return guarantees;
        }
        for (PriceVersion version : device.getPriceVersions()) {
            if (conditionId == null || conditionId != version.getConditionId()
                    || version.getValidityPeriod() == null || version.getPrices() == null) {
                continue;
            }
            for (Price price : version.getPrices()) {
                if (saleSchemaId != null && saleSchemaId.equals(price.getSchema())) {
                    Long versionId = version.getVersionId();
                    guarantees.add(new Guarantee(versionId != null ? versionId.intValue() : null, version.getName(),
                            orderInfo.getValidityPeriodByCode(version.getValidityPeriod()), equipmentTypeId, price,
                            versionId, conditionId));
                }
            }
        }
        return guarantees;
    }
}
