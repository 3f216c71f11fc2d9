/*
 * Holds the tariff options of a typed service as a map keyed by option id, on top of the inherited
 * technology list.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionsTypedService extends Options implements Serializable {

    private Map<String, TariffOption> options;

    public List<TariffOption> getOptions() {
        return options != null ? new ArrayList<>(options.values()) : Collections.<TariffOption>emptyList();
    }

    /**
     * A later option with a repeated id replaces the earlier one; getOptions then returns the map
     * values as a new list in HashMap order, or an empty list after a null argument. Each element
     * must be non-null because getId is called on it.
     */
    public void setOptions(List<TariffOption> options) {
        if(options != null ) {
            Map<String, TariffOption> newOptions = new HashMap<>();
            for(TariffOption option : options) {
                newOptions.put(option.getId(), option);
            }
            this.options = newOptions;
        } else {
            this.options = null;
        }
    }

}
