/*
 * Holds the PSTN option set: discounts and a list of PSTN tariff options, plus the inherited
 * technology list.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.List;

public class OptionsPstn extends Options implements Serializable {

    private Discounts discounts;

    private List<TariffOptionPstn> options;


    public Discounts getDiscounts() {
        return discounts;
    }

    /**
     * Returns the stored list itself, or null when none was set; no empty-list fallback applies
     * here.
     */
    public List<TariffOptionPstn> getOptions() {
        return options;
    }

    public void setDiscounts(Discounts discounts) {
        this.discounts = discounts;
    }

    public void setOptions(List<TariffOptionPstn> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "OptionsPstn{" +
                "techList=" + getTechList() +
                ", options=" + options +
                ", discounts=" + discounts +
                '}';
    }
}
