package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

/**
 * A key and value pair: a parameter of an application (such as "lyra_delivery") or of a service
 * in the order info directory.
 */
public class Param implements Serializable {

    private String key;

    private String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
