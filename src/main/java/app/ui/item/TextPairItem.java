/*
 * Item with two mutable strings, filled in after construction, under a caller-chosen view type.
 */
package app.ui.item;

public final class TextPairItem extends BaseItem {

    public String first;
    public String second;

    public TextPairItem(int viewType) {
        super(viewType);
    }

}
