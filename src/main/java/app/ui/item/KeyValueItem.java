/*
 * Immutable list item with a key, a value and a title resource id; the constructor takes them in
 * the order key, title resource, value.
 */
package app.ui.item;

public final class KeyValueItem extends BaseItem {

    public final String key;
    public final String value;
    public final int titleResId;

    public KeyValueItem(int viewType, String key, int titleResId, String value) {
        super(viewType);
        this.titleResId = titleResId;
        this.key = key;
        this.value = value;
    }

}
