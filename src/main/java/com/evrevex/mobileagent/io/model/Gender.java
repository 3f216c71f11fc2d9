package com.evrevex.mobileagent.io.model;

/**
 * A subscriber's gender. Parcels keep the ordinal, and choice lists keep the name (getByName
 * reads it back).
 */
public enum Gender {
    MALE,
    FEMALE;

    /** The constant with this name, or null for null or an unknown name. */
    public static Gender getByName(String name) {
        for (Gender gender : values()) {
            if (gender.name().equals(name)) {
                return gender;
            }
        }
        return null;
    }
}
