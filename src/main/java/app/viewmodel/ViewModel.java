package app.viewmodel;

import app.ui.item.BaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows that a summary screen shows (CreationView.showData), with the kind of view model that
 * built them.
 */
public final class ViewModel {
    public final int type;
    public List<BaseItem> items = new ArrayList<>();

    public ViewModel(int type) {
        this.type = type;
    }
}
