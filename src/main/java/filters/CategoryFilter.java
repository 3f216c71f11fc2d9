package filters;

import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The equipment order's category step (written from its caller, FeatureFactoryRouter.OrderFactory):
 * of the devices the agent may order, those that have price versions, the only ones that can be
 * priced.
 */
public final class CategoryFilter implements bolts.Continuation<List<Device>, List<Device>> {

    public final int kind;

    public CategoryFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public List<Device> then(bolts.Task<List<Device>> task) {
        List<Device> devices = new ArrayList<>();
        for (Device device : task.getResult()) {
            if (CollectionUtils.isNotEmpty(device.getPriceVersions())) {
                devices.add(device);
            }
        }
        return devices;
    }
}
