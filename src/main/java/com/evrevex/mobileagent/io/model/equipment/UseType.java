/*
 * Lists the ways equipment can be held and maps text onto them ignoring case, so "rent" gives
 * RENT; null or unknown text returns null.
 */
package com.evrevex.mobileagent.io.model.equipment;

public enum UseType {

    OWN,
    RENT,
    INSTALLMENT;

    public static UseType getByName(String name) {
        if (name != null) {
            for (UseType t : UseType.values()) {
                if (t.name().equalsIgnoreCase(name)) {
                    return t;
                }
            }
        }
        return null;
    }

}
