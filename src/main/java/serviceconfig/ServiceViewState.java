package serviceconfig;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.List;

/** What the service screen shows: its title (the service's name) and its rows. */
public final class ServiceViewState {
    public String title;
    public List items = new ArrayList<>();
}
