/*
 * Holds one immutable message text under a view type the caller chooses.
 */
package app.ui.item;

/**
 * Универсальный элемент, содержит строку.
 */
public final class MessageItem extends BaseItem {

    public final String message;

    public MessageItem(int viewType, String text) {
        super(viewType);
        this.message = text;
    }

}
