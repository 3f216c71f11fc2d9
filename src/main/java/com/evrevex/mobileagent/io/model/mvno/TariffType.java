/*
 * Maps the string tariff type codes to constants, with UNKNOWN as the fallback.
 */
package com.evrevex.mobileagent.io.model.mvno;

public enum TariffType {
    PREPAID("1"), // предоплаченный
    POSTPAID("2"), // постоплаченный
    UNKNOWN("");

    private final String id;

    private TariffType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Compares the code exactly, so a null or unmatched code such as "3" returns UNKNOWN and never
     * null.
     */
    public static TariffType getById(String id) {
        if (id != null) {
            for (TariffType e : values()) {
                if (id.equals(e.getId())) {
                    return e;
                }
            }
        }
        return UNKNOWN;
    }
}
