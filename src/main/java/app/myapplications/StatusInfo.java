package app.myapplications;

/**
 * What the status pop-up of an order's product shows: the product's state (with the latest
 * decision) and the product's name. Built by OrderMapper.mapStatusInfo; the pop-up takes them in
 * this order (StatusPopupFactory.create).
 */
public final class StatusInfo {
    public final CharSequence title;
    public final String text;

    public StatusInfo(CharSequence title, String text) {
        this.title = title;
        this.text = text;
    }
}
