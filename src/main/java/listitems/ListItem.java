package listitems;

/** A row of a list built from items of several kinds; viewType tells the adapter which one. */
public class ListItem {
    public final int viewType;

    public ListItem(int viewType) {
        this.viewType = viewType;
    }
}
