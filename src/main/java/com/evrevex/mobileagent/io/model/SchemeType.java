package com.evrevex.mobileagent.io.model;

/**
 * The payment scheme of a device offer, read from its "schemeType" name. Only a sale is told
 * apart: its price is paid once, every other scheme is paid per month.
 */
public enum SchemeType {
    SALE;

    /**
     * Matches the constant name ignoring case; a null or unknown name returns null.
     */
    public static SchemeType getByName(String name) {
        for (SchemeType item : values()) {
            if (item.name().equalsIgnoreCase(name)) {
                return item;
            }
        }
        return null;
    }
}
