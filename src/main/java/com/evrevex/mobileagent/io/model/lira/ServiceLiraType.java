/*
 * Enumerates service kinds, each with a numeric id and a display text, plus UNKNOWN as a fallback
 * whose id is Integer.MIN_VALUE and whose text is empty.
 */
package com.evrevex.mobileagent.io.model.lira;

public enum ServiceLiraType {

    ONCE_SERVICE (2, "Разовая услуга"),
    ONCE_CHARGE (3, "Разовое начисление"),
    ONCE_CHARGE_PRIV (5, "Разовое начисление за цветной номер"),
    ONCE_SERVICE_DELETE_INSTALL (6, "Разовая услуга для аннулирования основного устройства"),
    ONCE_SERVICE_DELETE_CONNECT (7, "Разовая услуга для аннулирования подключения"),
    ONCE_SERVICE_PHONE_REMOVE (8, "Разовая услуга для отключения телефона"),
    UNKNOWN(Integer.MIN_VALUE, "");

    private final int id;
    private final String name;

    ServiceLiraType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Matches against the constant name, ignoring case, not against the display text, so
     * "once_charge" gives ONCE_CHARGE. Null or unmatched input yields UNKNOWN rather than null,
     * unlike UseType.getByName.
     */
    public static ServiceLiraType getByName(String name) {
        if (name != null) {
            for (ServiceLiraType t : ServiceLiraType.values()) {
                if (t.name().equalsIgnoreCase(name)) {
                    return t;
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
