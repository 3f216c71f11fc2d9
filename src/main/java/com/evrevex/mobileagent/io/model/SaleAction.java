package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

/**
 * Акция: a sale promotion of the order info directory that a device price version may belong to.
 */
public class SaleAction implements Serializable {

    private Long id;

    private String name;

    public SaleAction(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
