package mapper;

import bolts.Continuation;

import com.evrevex.mobileagent.io.model.equipment.Equipment;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The equipment types of the equipment directory, each once (written from EquipmentTypesPresenter).
 */
public final class ListMappers {
    public static final Continuation<List<Equipment>, List<EquipmentTypeEntity>> TO_EQUIPMENT_TYPES = task -> {
        List<EquipmentTypeEntity> types = new ArrayList<>();
        for (Equipment entry : task.getResult()) {
            EquipmentTypeEntity type = entry.getType();
            if (type == null) {
                type = new EquipmentTypeEntity();
                type.setId(entry.getTypeId());
                type.setName(entry.getTypeName());
            }
            if (!types.contains(type)) types.add(type);
        }
        return types;
    };

    private ListMappers() {
    }
}
