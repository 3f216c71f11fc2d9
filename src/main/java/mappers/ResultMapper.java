package mappers;

import com.evrevex.mobileagent.io.model.device.Device;

import java.util.Collections;
import java.util.List;

/**
 * The order screen's model steps (written from its callers in DeviceOrderFragment): kind 19 takes the
 * category's device to its models (none when the region has no such device), kind 1 gives an empty
 * list for none.
 */
public final class ResultMapper implements bolts.Continuation {
    public final int kind;

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(bolts.Task task) {
        if (kind == 19) {
            Device device = (Device) task.getResult();
            return device == null ? null : device.getModels();
        }
        List models = (List) task.getResult();
        return models == null ? Collections.emptyList() : models;
    }
}
