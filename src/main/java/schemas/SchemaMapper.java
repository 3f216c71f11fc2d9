package schemas;

import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.device.PriceVersion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The equipment order's sale-schema step (written from its caller, FeatureFactoryRouter.OrderFactory):
 * the sale schemas that the price versions price, each once, in the order they come.
 */
public final class SchemaMapper implements bolts.Continuation<List<PriceVersion>, List<SaleSchema>> {

    public final int kind;

    public SchemaMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public List<SaleSchema> then(bolts.Task<List<PriceVersion>> task) {
        Map<Integer, SaleSchema> schemas = new LinkedHashMap<>();
        for (PriceVersion version : task.getResult()) {
            if (version.getPrices() == null) {
                continue;
            }
            for (Price price : version.getPrices()) {
                if (price.getSchema() != null && !schemas.containsKey(price.getSchema())) {
                    schemas.put(price.getSchema(), new SaleSchema(price.getSchema(), price.getSchemaName(), price.getSchemaType()));
                }
            }
        }
        return new ArrayList<>(schemas.values());
    }
}
