package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

/**
 * Срок действия: a validity period of the order info directory, looked up by its code, that a
 * guarantee shows by name.
 */
public class ValidityPeriod implements Serializable {

    private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
