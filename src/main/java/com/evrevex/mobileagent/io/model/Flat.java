package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

/**
 * A flat of the address directory, as the flat search returns it: its id and its number.
 */
public class Flat implements DirectoryEntity, Serializable {
    public String id;
    public String value;

    @Override
    public String getEntityId() {
        return id;
    }

    @Override
    public String getEntityName() {
        return value;
    }
}
