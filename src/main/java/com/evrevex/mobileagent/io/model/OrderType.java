/*
 * Maps numeric order type ids to enum constants and defines a sort order separate from both id and
 * declaration order; getById resolves ids, falling back to UNKNOWN, and COMPARATOR ranks types by
 * the POSITION table.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.util.ObjectUtils;

import java.util.Collections;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public enum OrderType {
    SERVICE(1),
    DELIVERY(2),
    PROMO(3),
    EQUIPMENT(4),
    SALES(-4),
    UNKNOWN(-1);

    /**
     * Counter used only while the static block fills POSITION, giving SERVICE 0, DELIVERY 1, SALES
     * 2, PROMO 3, EQUIPMENT 4 and UNKNOWN 5, so SALES sorts before PROMO although it is declared
     * later.
     */
    private static int NEXT = 0;
    private static final Map<OrderType, Integer> POSITION;
    static {
        Map<OrderType, Integer> map = new HashMap<>();
        map.put(SERVICE, NEXT++);
        map.put(DELIVERY, NEXT++);
        map.put(SALES, NEXT++);
        map.put(PROMO, NEXT++);
        map.put(EQUIPMENT, NEXT++);
        map.put(UNKNOWN, NEXT++);
        POSITION = Collections.unmodifiableMap(map);
    }

    public static final Comparator<OrderType> COMPARATOR = new Comparator<OrderType>() {
        @Override
        public int compare(OrderType lhs, OrderType rhs) {
            return ObjectUtils.compare((Integer) getPositions().get(lhs), (Integer) getPositions().get(rhs), false);
        }
    };

    private final int id;

    private OrderType(int id) {
        this.id = id;
    }

    public static Map getPositions() {
        return POSITION;
    }

    /**
     * A null id and any id with no matching constant both yield UNKNOWN; passing -1 matches
     * UNKNOWN directly.
     */
    public static OrderType getById(Integer id) {
        if (id == null) {
            return UNKNOWN;
        }

        for (OrderType type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }

        return UNKNOWN;
    }

    public int getId() {
        return id;
    }
}
