/*
 * Holds a discount split into a fee part and a cost part, both longs starting at 0; getTotal
 * returns their sum, so fee 3000 and cost 5000 give 8000.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

public class Discount implements Serializable {
    private long fee;
    private long cost;

    public long getCost() {
        return cost;
    }

    public long getFee() {
        return fee;
    }

    public long getTotal() {
        return fee + cost;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    @Override
    public String toString() {
        return "Discount{" +
                "fee=" + fee +
                ", cost=" + cost +
                '}';
    }
}
