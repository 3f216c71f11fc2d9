/*
 * Item holding one immutable title, constructed with view type 1.
 */
package app.ui.item;

/**
 * Универсальный элемент, содержит строку.
 */
public final class TitleOnlyItem extends BaseItem {

    public final String title;

    public TitleOnlyItem(String text) {
        super(1);
        this.title = text;
    }

    public TitleOnlyItem(String title, int viewType) {
        super(1);
        this.title = title;
    }

    /**
     * this(null) resolves to the single String constructor, so the title is null.
     */
    public TitleOnlyItem() {
        this(null);
    }

}
