/*
 * Titled item whose id is also its only entry in ids, so containsId(id) is true for it.
 */
package app.ui.item;

public final class IdTitleItem extends BaseItem {

    public final int id;
    public final String title;

    public IdTitleItem(int viewType, int id, String title) {
        super(new int[]{id}, viewType);
        this.id = id;
        this.title = title;
    }

}
