/*
 * Bean for one agent, exposed to DirectoryEntity by its id string and name. It defines no equals
 * or hashCode, so instances compare by reference.
 */
package com.evrevex.mobileagent.io.model.lira;

import com.evrevex.mobileagent.io.model.DirectoryEntity;

import java.io.Serializable;

public class Agent implements DirectoryEntity, Serializable {

    private Long id;
    private String name;
    private Long defaultAgent;

    public Long getDefaultAgent() {
        return defaultAgent;
    }

    @Override
    public String getEntityId() {
        // An unset id produces the string "null".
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

    public void setDefaultAgent(Long defaultAgent) {
        this.defaultAgent = defaultAgent;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
