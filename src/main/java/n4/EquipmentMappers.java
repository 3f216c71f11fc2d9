package n4;

import com.evrevex.mobileagent.io.model.equipment.Equipment;
import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.io.model.equipment.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The models of the equipment directory (written from ModelSearchSource).
 */
public final class EquipmentMappers {

    private EquipmentMappers() {
    }

    /** The models of the directory's entries of the given type (of every type when it is null). */
    public static List<EquipmentModelEntity> models(List<Equipment> equipment, EquipmentTypeEntity type) {
        List<EquipmentModelEntity> models = new ArrayList<>();
        for (Equipment entry : equipment) {
            if (type != null && !Objects.equals(type.getId(), entry.getTypeId())) continue;
            if (entry.getModels() == null) continue;
            for (Model model : entry.getModels()) {
                EquipmentModelEntity entity = new EquipmentModelEntity();
                entity.setId(model.getId());
                entity.setName(model.getName());
                models.add(entity);
            }
        }
        return models;
    }
}
