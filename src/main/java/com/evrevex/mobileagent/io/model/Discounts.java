/*
 * Holds two maps of stepwise discounts for the double-play and triple-play cases, keyed by the
 * step number as a string, which Gson fills from the discount_doubleplay and discount_tripleplay
 * keys. getDoubleByCount and getTripleByCount add up the entries for steps 1 through count into a
 * new Discount.
 */
package com.evrevex.mobileagent.io.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class Discounts implements Serializable {

    @SerializedName("discount_doubleplay")
    private Map<String, Discount> doublePlay;

    @SerializedName("discount_tripleplay")
    private Map<String, Discount> triplePlay;

    /**
     * Adds up the discounts stored under keys "1" through count. Example: "1" holds fee 100 and
     * "2" holds fee 200, so count 2 gives fee 300. A count of 0 or less yields a zero Discount, a
     * null map yields null, and every key in the range must be present, since each looked-up entry
     * is read without a null check.
     */
    private Discount getByCount(Map<String, Discount> map, int count) {
        if (map != null) {
            long fee = 0;
            long cost = 0;

            for (int i = 1; i <= count; ++i) {
                Discount discount = map.get(String.valueOf(i));

                fee += discount.getFee();
                cost += discount.getCost();
            }

            Discount discount = new Discount();
            discount.setFee(fee);
            discount.setCost(cost);
            return discount;
        }

        return null;
    }

    public Discount getDoubleByCount(int count) {
        return getByCount(doublePlay, count);
    }

    public Map<String, Discount> getDoublePlay() {
        return doublePlay;
    }

    public Discount getTripleByCount(int count) {
        return getByCount(triplePlay, count);
    }

    public Map<String, Discount> getTriplePlay() {
        return triplePlay;
    }

    public void setDoublePlay(Map<String, Discount> doublePlay) {
        this.doublePlay = doublePlay;
    }

    public void setTriplePlay(Map<String, Discount> triplePlay) {
        this.triplePlay = triplePlay;
    }

    @Override
    public String toString() {
        return "Discounts{" +
                "triplePlay=" + triplePlay +
                ", doublePlay=" + doublePlay +
                '}';
    }
}
