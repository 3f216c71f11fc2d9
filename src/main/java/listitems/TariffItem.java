package listitems;

/** A tariff row (view type 2): the tariff's id and name. */
public final class TariffItem extends ListItem {
    public final String id;
    public final String name;

    public TariffItem(String id, String name) {
        super(2);
        this.id = id;
        this.name = name;
    }
}
