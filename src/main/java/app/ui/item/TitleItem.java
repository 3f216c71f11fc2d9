/*
 * Item whose title is set after construction, under a view type chosen by the caller.
 */
package app.ui.item;

/**
 * Универсальный элемент заголовка.
 */
public final class TitleItem extends BaseItem {

    public String title;

    public TitleItem(int viewType) {
        super(viewType);
    }

}
