package com.evrevex.mobileagent.io.bean;

import java.io.Serializable;

/**
 * An option chosen for a product of an order: the option's id, with its cost, count and fee.
 */
public class OptionBean implements Serializable {
    public String id;
    public Long cost;
    public Integer count;
    public Long fee;
}
