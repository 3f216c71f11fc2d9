package app.ui;

import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.device.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The category's models as the order screen's device choices (written from its caller, loadDevices):
 * each model's id and name.
 */
public final class DeviceListMapper implements bolts.Continuation {
    public final int kind;

    public DeviceListMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(bolts.Task task) {
        List<OrderDevice> devices = new ArrayList<>();
        for (Model model : (List<Model>) task.getResult()) {
            OrderDevice device = new OrderDevice();
            device.setId(String.valueOf(model.getId()));
            device.setName(model.getName());
            devices.add(device);
        }
        return devices;
    }
}
