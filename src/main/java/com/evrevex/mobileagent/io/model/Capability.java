/*
 * Technical capability codes keyed by one-letter id, with lookup by id and a two-way availability
 * text.
 */
package com.evrevex.mobileagent.io.model;

@SuppressWarnings("unused")
public enum Capability {
    YES("Y"),
    NO("N"),
    UNDEFINED("U"),
    PLANNED("P"),
    UNKNOWN_PHONE("T"),
    UNKNOWN_ADDRESS("A"),
    EXIST("E"),
    RESERVED("R"),
    UNKNOWN("");

    public static final String YES_INFO = "Есть техвозможность";
    public static final String OTHER_INFO = "Требуется техобследование";

    private final String id;

    Capability(String id) {
        this.id = id;
    }

    /**
     * Exact, case-sensitive match; "" matches UNKNOWN, while null or an unlisted code returns
     * null, not UNKNOWN.
     */
    public static Capability getById(String id) {
        for (Capability capability : values()) {
            if (capability.getId().equals(id)) {
                return capability;
            }
        }
        return null;
    }

    private String getInfo() {
        return isAvailable(this) ? YES_INFO : OTHER_INFO;
    }

    /**
     * Only YES, EXIST and RESERVED count as available; every other value, including null, gets
     * OTHER_INFO.
     */
    public static boolean isAvailable(Capability capability) {
        return capability == YES || capability == EXIST || capability == RESERVED;
    }

    public String getId() {
        return id;
    }

    public static String getInfo(Capability capability) {
        if (capability == null) {
            return OTHER_INFO;
        }
        return capability.getInfo();
    }
}
