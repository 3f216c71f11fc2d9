package com.evrevex.mobileagent.io.model.equipment;

import com.evrevex.mobileagent.io.model.DirectoryEntity;

import java.io.Serializable;

/**
 * The condition of a device in an equipment order (new, used ...), built from the order info
 * directory's DeviceCondition and chosen in the condition list.
 */
public class Condition implements Serializable, DirectoryEntity {

    private Long id;

    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getEntityId() {
        return id != null ? String.valueOf(id) : null;
    }

    @Override
    public String getEntityName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Condition other = (Condition) o;
        return java.util.Objects.equals(id, other.id) && java.util.Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, name);
    }
}
