/*
 * Maps a package position to its price, with missing positions priced at 0; getByCount sums
 * positions 1..count, so {1: 300, 2: 200} with count 3 gives 500.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Costs implements Serializable {

    private Map<Integer, Integer> data = new HashMap<>();

    public void add(int count, int price) {
        data.put(count, price);
    }

    public Integer get(int count) {
        Integer price = data != null ? data.get(count) : null;
        return price != null ? price : 0;
    }

    public int getByCount(int count) {
        int price = 0;

        // A count of 0 or less yields 0.
        for (int i = 1; i <= count; i++) {
            price += get(i);
        }

        return price;
    }

    @Override
    public String toString() {
        return "Costs{" +
                "data=" + data +
                '}';
    }

}
