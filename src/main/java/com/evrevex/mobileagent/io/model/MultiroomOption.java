package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

/**
 * One option of a multiroom service; its cost (in kopecks, may be absent) goes into the
 * service's total.
 */
public class MultiroomOption implements Serializable {

    private Long cost;

    public Long getCost() {
        return cost;
    }
}
