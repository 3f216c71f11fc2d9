/*
 * Serializable lookup of Pay amounts keyed by technology id.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.Map;

public class Pays implements Serializable {
    private final Map<Integer, Pay> values;

    public Pays(Map<Integer, Pay> values) {
        this.values = values;
    }

    /**
     * Returns null both for a null technology and for a technology whose id has no entry in the
     * map.
     */
    public Pay getPay(Technology technology) {
        if (technology == null) {
            return null;
        }

        return values.get(technology.getId());
    }

    @Override
    public String toString() {
        return "Pays{" +
                "values=" + values +
                '}';
    }
}
