/*
 * Pairs a technology with its maximum speed, both kept as strings.
 */
package com.evrevex.mobileagent.io.bean.order.save;

public class PocTechPoss {

    public String technology;
    public String maxSpeed;

    /**
     * No-argument constructor leaves both fields null, so frameworks can create an empty instance
     * and fill it later.
     */
    public PocTechPoss() {
    }

    public PocTechPoss(String technology, String maxSpeed) {
        this.technology = technology;
        this.maxSpeed = maxSpeed;
    }
}
