/*
 * Contract for directory items that expose a string id and a display name.
 */
package com.evrevex.mobileagent.io.model;

public interface DirectoryEntity {

    String getEntityId();

    String getEntityName();
}
