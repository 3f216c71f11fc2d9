/*
 * Pairs a list of equipment types, stored as passed without copying, with an optional map saying
 * which of them may be changed.
 */
package com.evrevex.mobileagent.io.model.equipment;

import java.util.List;
import java.util.Map;

public class EquipmentState {
    private List<EquipmentType> types;
    private Map<EquipmentType, Boolean> changeable;

    public EquipmentState(List<EquipmentType> types) {
        this.types = types;
    }

    public List<EquipmentType> getTypes() {
        return types;
    }

    /**
     * Returns false when no map was set, when the type is absent, or when it maps to null or
     * false.
     */
    public boolean isChangeable(EquipmentType type) {
        if (changeable != null) {
            return Boolean.TRUE.equals(changeable.get(type));
        }

        return false;
    }

    public void setChangeable(Map<EquipmentType, Boolean> changeable) {
        this.changeable = changeable;
    }
}
