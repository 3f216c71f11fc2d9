package listitems;

/** A header row (view type 1). */
public final class SectionItem extends ListItem {
    public final String title;

    public SectionItem(String title) {
        super(1);
        this.title = title;
    }
}
