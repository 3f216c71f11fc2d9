package com.evrevex.mobileagent.io.model.equipment;

/**
 * DESIRED is the application's list; FACT and EXIST the cards'. EquipmentState keys its changeable map by these values.
 */
public enum EquipmentType {
    DESIRED,
    /** The cards of the agent's fact and existing equipment (EquipmentFactFragment, EquipmentExistFragment). */
    FACT,
    EXIST;
}
