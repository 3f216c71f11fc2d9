/*
 * Lets a model expose the list of Relation links it holds.
 */
package com.evrevex.mobileagent.io.model;

import java.util.List;

public interface Related {

    List<Relation> getRelations();

}
