/*
 * Maps numeric payment system ids to ADVANCE, CREDIT or UNKNOWN and offers an ordinal-based
 * compare; getById returns UNKNOWN for null or unmatched ids.
 */
package com.evrevex.mobileagent.io.model;

import app.fonts.SortComparator;

import java.util.Comparator;

public enum PaymentSystem {
    ADVANCE(1),
    CREDIT(2),
    UNKNOWN(-1);

    public static Comparator<PaymentSystem> COMPARATOR =
            new SortComparator(1);

    private final int id;

    private PaymentSystem(int id) {
        this.id = id;
    }

    /**
     * Orders by declaration position, ADVANCE 0, CREDIT 1, UNKNOWN 2, so compare(CREDIT, ADVANCE)
     * returns 1 and a negative result means first sorts earlier.
     */
    public static int compare(PaymentSystem first, PaymentSystem second) {
        return compareByOrdinal(first, second);
    }

    public static PaymentSystem getById(Integer id) {
        if (id != null) {
            for (PaymentSystem type : values()) {
                if (type.getId() == id) {
                    return type;
                }
            }
        }

        return UNKNOWN;
    }

    private static int compareByOrdinal(PaymentSystem first, PaymentSystem second) {
        return first.ordinal() - second.ordinal();
    }

    public int getId() {
        return id;
    }
}
