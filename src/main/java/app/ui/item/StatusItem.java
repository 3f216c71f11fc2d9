/*
 * Keyed item with view type 2 that stores the statuses array as passed; calling it with no
 * statuses gives an empty array.
 */
package app.ui.item;

import com.evrevex.mobileagent.io.model.AppDisplayStatus;

public final class StatusItem extends BaseItem {

    public final String key;
    public final AppDisplayStatus[] statuses;

    public StatusItem(String key, AppDisplayStatus... statuses) {
        super(2);
        this.key = key;
        this.statuses = statuses;
    }

}
