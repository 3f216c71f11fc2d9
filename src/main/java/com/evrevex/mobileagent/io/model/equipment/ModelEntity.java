package com.evrevex.mobileagent.io.model.equipment;

import java.io.Serializable;

/**
 * One device that the equipment search found in an agent's stock (written from its callers: the
 * search's results list).
 */
public class ModelEntity implements Serializable {
    private Long id;
    private String name;
    private String typeName;
    private String serialNumber;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
