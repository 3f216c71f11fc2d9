/*
 * Groups numeric order type codes into two categories, and has reports whether a code belongs to a
 * category by scanning that category's list.
 */
package com.evrevex.mobileagent.io.model.lira;

public enum OrderType {

    INSPECTION(
            1,
            2,
            3,
            4,
            16,
            18,
            10114
    ),
    SERVICE(
            1,
            5,
            7,
            15,
            17,
            20,
            21,
            22,
            23,
            33,
            35,
            10111,
            10112,
            10113,
            10116
    );

    private final int[] ids;

    OrderType(int... ids) {
        this.ids = ids;
    }

    /**
     * The lists overlap: 1 appears in both, so has(1) is true for INSPECTION and SERVICE alike,
     * while has(10114) is true only for INSPECTION.
     */
    public boolean has(int id) {
        if (ids == null) return false;

        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }
}
