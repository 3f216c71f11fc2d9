/*
 * Mutable serializable record for one equipment type as offered to an agent: a type id and name,
 * an optional nested type entity, an stbNumber and a list of models. As a directory entry it is
 * identified by its type rather than by its own id, so two records that share a typeId report the
 * same entity id.
 */
package com.evrevex.mobileagent.io.model.equipment;

import com.evrevex.mobileagent.io.model.DirectoryEntity;

import java.io.Serializable;
import java.util.List;

public class Equipment implements Serializable, DirectoryEntity {
    private Long id;
    private Long typeId;
    private String typeName;
    private Integer stbNumber;
    private EquipmentTypeEntity type;
    private List<Model> models;

    @Override
    public String getEntityId() {
        return String.valueOf(typeId);
    }

    @Override
    public String getEntityName() {
        return typeName;
    }

    public Long getId() {
        return id;
    }

    public List<Model> getModels() {
        return models;
    }

    public Integer getStbNumber() {
        return stbNumber;
    }

    public EquipmentTypeEntity getType() {
        return type;
    }

    public Long getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModels(List<Model> models) {
        this.models = models;
    }

    public void setStbNumber(Integer stbNumber) {
        this.stbNumber = stbNumber;
    }

    public void setType(EquipmentTypeEntity type) {
        this.type = type;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
