/*
 * Capability check types with a numeric id and a display name, resolved either by id or by the
 * constant's name.
 */
package com.evrevex.mobileagent.io.model;

public enum CapabilityType {
    ADDRESS(1, "Адрес"),
    PHONE(2, "Телефон"),
    PORT(4, "Порт"),
    NSD(3, "НШД"),
    UNKNOWN(Integer.MIN_VALUE, "");

    private final int id;
    private final String name;

    CapabilityType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * An unmatched id gives UNKNOWN; declaration order does not follow the ids (PORT 4 precedes
     * NSD 3), which does not affect the lookup.
     */
    public static CapabilityType getById(int id) {
        for (CapabilityType type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Matches the constant name ignoring case, not the display name: "port" gives PORT. Null gives
     * UNKNOWN.
     */
    public static CapabilityType getByName(String name) {
        if (name != null) {
            for (CapabilityType type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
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
