/*
 * Lists the ways a client can be looked up. getByName matches a constant name without regard to
 * case and falls back to UNKNOWN for null or unmatched input.
 */
package com.evrevex.mobileagent.io.model.mvno;

public enum ClientSearchMethod {

    ACCOUNT,
    SERVICE_NUMBER,
    APPLICATION_NUMBER,
    ADDRESS,
    NONE,
    UNKNOWN;

    public static ClientSearchMethod getByName(String name) {
        if (name != null) {
            for (ClientSearchMethod method : values()) {
                if (method.name().equalsIgnoreCase(name)) {
                    return method;
                }
            }
        }
        return UNKNOWN;
    }

}
