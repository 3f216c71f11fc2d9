/*
 * Item with mutable title and text fields, filled in after construction, under a caller-chosen
 * view type.
 */
package app.ui.item;

public final class TitledTextItem extends BaseItem {

    public String title;
    public String text;

    public TitledTextItem(int viewType) {
        super(viewType);
    }

}
