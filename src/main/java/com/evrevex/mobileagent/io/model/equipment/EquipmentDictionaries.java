/*
 * Gson-mapped pair of lookup lists, equipment types and models; the model list is read from the
 * JSON key modelList instead of models.
 */
package com.evrevex.mobileagent.io.model.equipment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EquipmentDictionaries {
    private List<EquipmentTypeEntity> equipmentTypes;
    @SerializedName("modelList")
    private List<EquipmentModelEntity> models;

    public EquipmentDictionaries() {
    }

    /**
     * Scans equipmentTypes in order and returns the first entry whose id equals the argument, or
     * null when the id or the list is null or nothing matches.
     */
    public EquipmentTypeEntity getEquipmentTypeById(Long id) {
        if (id != null && equipmentTypes != null) {
            for (EquipmentTypeEntity entity : equipmentTypes) {
                if (id.equals(entity.getId())) {
                    return entity;
                }
            }
        }

        return null;
    }


    public List<EquipmentTypeEntity> getEquipmentTypes() {
        return equipmentTypes;
    }

    public List<EquipmentModelEntity> getModels() {
        return models;
    }

    public void setEquipmentTypes(List<EquipmentTypeEntity> equipmentTypes) {
        this.equipmentTypes = equipmentTypes;
    }

    public void setModels(List<EquipmentModelEntity> models) {
        this.models = models;
    }
}
