package transforms;

import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;

import app.ui.SortComparator2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The equipment order's category step (written from its caller, FeatureFactoryRouter.OrderFactory):
 * each device type as the equipment type the order picks (its type id and name), once.
 */
public final class TypeMapper implements bolts.Continuation<List<Device>, List<EquipmentTypeEntity>> {

    public final int kind;

    public TypeMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public List<EquipmentTypeEntity> then(bolts.Task<List<Device>> task) {
        List<EquipmentTypeEntity> types = new ArrayList<>();
        java.util.Set<Integer> typeIds = new java.util.HashSet<>();
        for (Device device : task.getResult()) {
            // A type with several devices (its guarantee's among them) is listed once, under its first device's name.
            if (!typeIds.add(device.getTypeId())) {
                continue;
            }
            EquipmentTypeEntity type = new EquipmentTypeEntity();
            type.setId(device.getTypeId() != null ? device.getTypeId().longValue() : null);
            type.setName(device.getTypeName());
            type.setSim(device.isSim());
            types.add(type);
        }
        return types;
    }

    /** The types sorted by name, case aside (ResponseMapper's case 2). */
    public static List sorted(bolts.Task task) {
        List types = (List) task.getResult();
        // Sorts in place, so the caller's list is reordered and that same instance is
        // returned.
        Collections.sort(types, new SortComparator2(2));
        return types;
    }
}
