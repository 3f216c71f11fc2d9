package settings;

import java.util.List;

import app.ui.item.GenericValueItem;

/**
 * The settings list's rows, as the presenter builds them and the fragment shows them.
 */
public final class SettingsData {
    public final List items;

    public SettingsData(List items) {
        this.items = items;
    }
}
