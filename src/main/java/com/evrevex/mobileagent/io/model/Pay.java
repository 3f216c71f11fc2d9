/*
 * Immutable pair of cost and fee with a hidden type tag that only separates the NULL marker from
 * ordinary amounts in equals and hashCode.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

public class Pay implements Serializable {
    /**
     * NULL has zero cost and fee but type Integer.MIN_VALUE, so it never equals ZERO or any Pay
     * from the public constructor; type is transient, so a Java-deserialized copy comes back with
     * type 0.
     */
    public static final Pay NULL = new Pay(Integer.MIN_VALUE, 0, 0);
    public static final Pay ZERO = new Pay(0, 0);

    public final long cost;
    public final long fee;
    private final transient int type;

    public Pay(long cost, long fee) {
        this(0, cost, fee);
    }

    private Pay(int type, long cost, long fee) {
        this.cost = cost;
        this.fee = fee;
        this.type = type;
    }

    /**
     * Adds fees and costs separately; for example (cost 100, fee 20) plus (cost 50, fee 0) gives
     * cost 150, fee 20, total 170. No arguments gives an amount equal to ZERO.
     */
    public static Pay getSum(Pay... pays) {
        long fee = 0;
        long cost = 0;
        for (Pay pay : pays) {
            fee += pay.fee;
            cost += pay.cost;
        }
        return new Pay(cost, fee);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Pay pay = (Pay) o;

        if (cost != pay.cost) return false;
        if (fee != pay.fee) return false;
        //noinspection SimplifiableIfStatement
        if (type != pay.type) return false;

        return true;
    }

    public long getTotal() {
        return cost + fee;
    }

    @Override
    public int hashCode() {
        int result = (int) (cost ^ (cost >>> 32));
        result = 31 * result + (int) (fee ^ (fee >>> 32));
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return "Pay{" +
                "cost=" + cost +
                ", fee=" + fee +
                '}';
    }
}
