/*
 * List item holding one fixed value of any type plus a mutable payload slot; the varargs
 * constructor also sets ids.
 */
package app.ui.item;

public class GenericValueItem<T> extends BaseItem {

    public final T value;

    public Object payload;

    public GenericValueItem(int viewType, T value) {
        super(viewType);
        this.value = value;
    }

    /**
     * When no ids are given, Java passes a zero-length array, so ids ends up empty.
     */
    public GenericValueItem(int viewType, T value, int... ids) {
        super(ids, viewType);
        this.value = value;
    }

}
