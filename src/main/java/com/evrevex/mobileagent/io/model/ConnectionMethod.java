package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

/**
 * How a multiroom service is connected: on one personal account ("1") or on separate ones ("2").
 */
public class ConnectionMethod implements Serializable {

    private Integer id;

    private String name;

    public ConnectionMethod(String id, String name) {
        this.id = Integer.valueOf(id);
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
