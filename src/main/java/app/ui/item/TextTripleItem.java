/*
 * Item with three mutable strings, filled in after construction, under a caller-chosen view type.
 */
package app.ui.item;

public final class TextTripleItem extends BaseItem {

    public String first;
    public String second;
    public String third;

    public TextTripleItem(int viewType) {
        super(viewType);
    }

}
