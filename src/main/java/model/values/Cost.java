/*
 * Immutable holder for one boxed Long cost, stored as given, null included.
 */
package model.values;

public final class Cost {

    public final Long cost;

    public Cost(Long cost) {
        this.cost = cost;
    }

}
