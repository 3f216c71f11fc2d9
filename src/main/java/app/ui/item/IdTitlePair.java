/*
 * Immutable pair of a string id and a title; unlike the items, it is not a BaseItem.
 */
package app.ui.item;

public final class IdTitlePair {

    public final String id;
    public final String title;

    public IdTitlePair(String id, String title) {
        this.id = id;
        this.title = title;
    }

}
