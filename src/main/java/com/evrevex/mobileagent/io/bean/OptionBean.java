package com.evrevex.mobileagent.io.bean;

import java.io.Serializable;

/**
 * An option of a service in the order: its id, cost and fee, and how many are taken.
 */
public class OptionBean implements Serializable {
    public String id;
    public Long cost;
    public Long fee;
    public Integer count;
}
