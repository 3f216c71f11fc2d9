/*
 * Serializable set of search criteria combining an agent with an equipment type entity and a model
 * entity. Every field starts null and is replaced wholesale by its setter, so a caller must set
 * each criterion it needs.
 */
package com.evrevex.mobileagent.io.model.equipment;

import com.evrevex.mobileagent.io.model.lira.Agent;

import java.io.Serializable;

public class EquipmentSearchParams implements Serializable {
    private Agent agent;
    private EquipmentTypeEntity equipmentType;
    private EquipmentModelEntity equipmentModel;

    public Agent getAgent() {
        return agent;
    }

    public EquipmentModelEntity getEquipmentModel() {
        return equipmentModel;
    }

    public EquipmentTypeEntity getEquipmentType() {
        return equipmentType;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    public void setEquipmentModel(EquipmentModelEntity equipmentModel) {
        this.equipmentModel = equipmentModel;
    }

    public void setEquipmentType(EquipmentTypeEntity equipmentType) {
        this.equipmentType = equipmentType;
    }
}
