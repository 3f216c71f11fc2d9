/*
 * Static helpers over collections of Option: finding an option by id or list index, joining
 * titles, and summing fee and cost into a Pay, either over every option or only over those a
 * predicate accepts.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.util.Predicate2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class OptionHelper {

    /**
     * Private so the class is used only through its static methods.
     */
    private OptionHelper() {
    }

    /**
     * Linear scan that returns the first option whose id equals the given id, or null when none
     * matches; id must be non-null, and options with a null id never match.
     */
    public static Option getOption(Collection<? extends Option> options, String id) {
        for (Option option : options) {
            if (id.equals(option.getId())) {
                return option;
            }
        }
        return null;
    }

    /**
     * Puts ", " only between titles, so titles A and B give "A, B"; an empty collection gives an
     * empty string.
     */
    public static String getTitles(Collection<? extends Option> options) {
        StringBuilder builder = new StringBuilder();
        Iterator<? extends Option> i = options.iterator();
        while (i.hasNext()) {
            builder.append(i.next().getTitle());
            if (i.hasNext()) builder.append(", ");
        }
        return builder.toString();
    }

    /**
     * Sums fee and cost separately over all options; note that Pay takes cost first, then fee. An
     * empty collection gives Pay(0, 0).
     */
    public static Pay getTotal(Collection<? extends Option> options) {
        long cost = 0L, fee = 0L;
        for (Option option : options) {
            fee += option.getFee();
            cost += option.getCost();
        }
        return new Pay(cost, fee);
    }

    /**
     * Returns the position of the first option with the given id, or -1 when none matches.
     */
    public static int indexOf(List<? extends Option> options, String id) {
        for (int i = 0, optionsSize = options.size(); i < optionsSize; i++) {
            if (id.equals(options.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same sums as the other getTotal, but only over options the predicate accepts; for example,
     * fees 100 and 200 where only the first passes give fee 100.
     */
    public static <T extends Option> Pay getTotal(Collection<T> options,
                                                  Predicate2<T> predicate) {
        long cost = 0L, fee = 0L;
        for (T option : options) {
            if (predicate.test(option)) {
                fee += option.getFee();
                cost += option.getCost();
            }
        }
        return new Pay(cost, fee);
    }

}
