/*
 * Serializable base for per-service option sets, holding the technology list that all subclasses
 * share and dropping null and UNKNOWN entries both when the list is set and when it is read.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Options implements Serializable {

    private List<Technology> techList;

    /**
     * Returns a fresh filtered copy, so callers can't change the stored list; when no list was
     * ever set it returns the immutable empty list.
     */
    public List<Technology> getTechList() {
        if (techList != null) {
            List<Technology> result = new ArrayList<>();
            for (Technology tech : techList) {
                if (tech != null && tech != Technology.UNKNOWN) { result.add(tech); }
            }
            return result;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * A null argument stores an empty list, so getTechList then returns an empty copy instead of
     * the immutable empty list.
     */
    public void setTechList(List<Technology> techList) {
        List<Technology> sane = new ArrayList<>();
        if (techList != null) {
            for (Technology tech : techList) {
                if (tech != null && tech != Technology.UNKNOWN) sane.add(tech);
            }
        }
        this.techList = sane;
    }

}
