package com.evrevex.mobileagent.io.model;

/**
 * The account system a user signs in with. The login form shows the title; the name travels as
 * the chosen item's id.
 */
public enum LoginType {
    EISSD("ЕИССД"),
    EISSD_URAL("ЕО МРФ Урал");

    private final String title;

    LoginType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Returns null for a name that is no LoginType. */
    public static LoginType getByName(String name) {
        for (LoginType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
