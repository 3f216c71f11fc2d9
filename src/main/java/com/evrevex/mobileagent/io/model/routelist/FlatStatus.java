/*
 * Maps each flat visit outcome to a numeric id, a title string resource and a color resource, and
 * turns stored ids back into values through getById. NO_STATUS and UNKNOWN share the empty
 * placeholder title and a black color, and both stay out of the usable set.
 */
package com.evrevex.mobileagent.io.model.routelist;

import com.evrevex.mobileagent.R;

import java.util.EnumSet;

public enum FlatStatus {
    ORDER(1, R.string.title_flat_status_order, R.color.store_status_flat_status_order),
    NOT_DISTURB(2, R.string.title_flat_status_not_disturb, R.color.store_status_flat_status_not_disturb),
    NOT_HOME(3, R.string.title_flat_status_not_home, R.color.store_status_flat_status_not_home),
    DENIED(4, R.string.title_flat_status_denied, R.color.store_status_flat_status_denied),
    THINKING(5, R.string.title_flat_status_thinking, R.color.store_status_flat_status_thinking),
    NO_STATUS(0, R.string.title_empty_placeholder, R.color.black_0),
    UNKNOWN(Integer.MIN_VALUE, R.string.title_empty_placeholder, R.color.black_0);

    private static final EnumSet<FlatStatus> USABLE = EnumSet.of(ORDER, NOT_DISTURB, NOT_HOME, DENIED, THINKING);

    private final int id;
    private final int titleResId;
    private final int colorResId;

    FlatStatus(int id, int titleResId, int colorResId) {
        this.id = id;
        this.titleResId = titleResId;
        this.colorResId = colorResId;
    }

    /**
     * Scans values() in declaration order and returns the first match; an id with no match, such
     * as 9, gives UNKNOWN, while 0 gives NO_STATUS.
     */
    public static FlatStatus getById(int id) {
        for (FlatStatus status : values()) {
            if (id == status.getId()) {
                return status;
            }
        }
        return UNKNOWN;
    }

    public static EnumSet<FlatStatus> getUsable() {
        // Returns the one shared set itself, not a copy, so a change made through any caller is
        // seen by every later caller.
        return USABLE;
    }

    public int getColorResId() {
        return colorResId;
    }

    public int getId() {
        return id;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
