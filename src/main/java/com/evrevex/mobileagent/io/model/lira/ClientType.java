package com.evrevex.mobileagent.io.model.lira;

import java.io.Serializable;

/**
 * A client type of the Lira directory (typeClientLira of the order info), found by its id.
 */
public class ClientType implements Serializable {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
