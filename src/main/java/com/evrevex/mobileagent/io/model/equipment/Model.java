/*
 * Carries one equipment model with its list of Condition entries and presents id and name to
 * DirectoryEntity. Gson fills id from the JSON key "modelId" and name from "modelName".
 */
package com.evrevex.mobileagent.io.model.equipment;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Model implements Serializable, DirectoryEntity {
    @SerializedName("modelId")
    private Long id;
    @SerializedName("modelName")
    private String name;
    /**
     * The list is stored and returned as the same reference, so a caller that changes it changes
     * this model's state.
     */
    private List<Condition> conditions;

    public List<Condition> getConditions() {
        return conditions;
    }

    @Override
    public String getEntityId() {
        // Returns "null" when id is unset.
        return String.valueOf(id);
    }

    @Override
    public String getEntityName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
