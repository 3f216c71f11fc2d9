package app.myapplications;

/**
 * What the status pop-up of an order's product shows: the product's name as the title and its
 * state (with the latest decision) as the text. Built by OrderMapper.mapStatusInfo.
 */
public final class StatusInfo {
    public final CharSequence text;
    public final String title;

    public StatusInfo(CharSequence text, String title) {
        this.text = text;
        this.title = title;
    }
}
