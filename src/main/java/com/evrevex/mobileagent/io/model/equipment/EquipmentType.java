package com.evrevex.mobileagent.io.model.equipment;

/**
 * Sole constant. EquipmentState keys its changeable map by these values.
 */
public enum EquipmentType {
    DESIRED;
}
