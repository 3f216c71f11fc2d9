/*
 * Holds the internet option set: tariff options keyed by id, per-option tag lists, discounts and a
 * title, plus the inherited technology list. Options go in as a list and come back as a new list
 * built from the map values, so their order follows the HashMap and not the input.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionsInternet extends Options implements Serializable {

    /**
     * Keyed by option id; null means no options are set.
     */
    private Map<String, TariffOption> options;

    private Map<String, List<Integer>> optionTags;

    private Discounts discounts;

    private String title;

    public Discounts getDiscounts() {
        return discounts;
    }

    public Map<String, List<Integer>> getOptionTags() {
        return optionTags;
    }

    /**
     * Returns a new list on each call, so editing it doesn't change the stored options.
     */
    public List<TariffOption> getOptions() {
        return options != null ? new ArrayList<>(options.values()) : Collections.<TariffOption>emptyList();
    }

    /**
     * Null when no tag map is set or the id has no entry.
     */
    public List<Integer> getOptionsTagsById(String id) {
        return optionTags == null ? null : optionTags.get(id);
    }

    public String getTitle() {
        return title;
    }

    public void setDiscounts(Discounts discounts) {
        this.discounts = discounts;
    }

    public void setOptionTags(Map<String, List<Integer>> optionTags) {
        this.optionTags = optionTags;
    }

    /**
     * Rebuilds the map from scratch; on duplicate ids the later option replaces the earlier one,
     * e.g. two options with id "1" leave only the second. Each element must be non-null because
     * getId is called on it; a null list clears the options.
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

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints the filtered technology list and the raw options map; optionTags is not printed.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("OptionsInternet{");
        b.append("techList=").append(getTechList());
        b.append(", options=").append(options);
        b.append(", discounts=").append(discounts);
        b.append(", title='").append(title).append('\'');
        b.append('}');
        return b.toString();
    }
}
