/*
 * Enumerates check and reservation kinds, each with a numeric id and a display name, and maps
 * numeric ids back to constants.
 */
package com.evrevex.mobileagent.io.model;

public enum TechPossType {
    AUTOMAT                 (1, "Автоматическая проверка"),
    MANUAL_LINE             (2, "Ручная проверка линии"),
    MANUAL_USL              (3, "Ручная проверка услуги"),
    RESERV_LINE             (4, "Бронирование линии"),
    RESERV_USL              (5, "Бронирование услуги"),
    CANCEL_RESERV_LINE      (6, "Отмена бронирования линии"),
    CANCEL_RESERV_USL       (7, "Отмена бронирования услуги"),
    UNKNOWN                 (Integer.MIN_VALUE, "");

    private final int id;
    private final String name;

    private TechPossType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Scans all constants in declaration order. An id with no match, such as 0 or 8, yields
     * UNKNOWN, whose id is Integer.MIN_VALUE and whose name is empty. Callers therefore never get
     * null.
     */
    public static TechPossType getById(int id) {
        for (TechPossType type : values()) {
            if (type.getId() == id)
                return type;
        }
        return UNKNOWN;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
