/*
 * Immutable holder for one int id, stored as given.
 */
package model.values;

public final class IdHolder {

    public final int id;

    public IdHolder(int id) {
        this.id = id;
    }

}
