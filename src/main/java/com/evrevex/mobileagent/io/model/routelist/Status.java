/*
 * Maps stored processing-state ids to title string resources, with NULL for a missing id and
 * UNKNOWN for an id that is not listed.
 */
package com.evrevex.mobileagent.io.model.routelist;

import com.evrevex.mobileagent.R;

public enum Status {
    NOT_PROCESSED(0, R.string.title_status_not_processed),
    IN_PROCESS(1, R.string.title_status_in_process),
    PROCESSED(2, R.string.title_status_processed),
    SUSPENDED(3, R.string.title_status_suspended),
    NULL(null, R.string.title_empty_placeholder),
    UNKNOWN(-1, R.string.title_empty_placeholder);

    private final Integer id;
    private final int titleResId;

    Status(Integer id, int titleResId) {
        this.id = id;
        this.titleResId = titleResId;
    }

    /**
     * NULL is returned before the scan, and its null id never equals a boxed id inside the loop.
     * So 2 gives PROCESSED, -1 gives UNKNOWN by match, and 7 gives UNKNOWN by default.
     */
    public static Status getById(Integer id) {
        Status result = UNKNOWN;
        if (id == null) {
            return NULL;
        }
        for (Status status : values()) {
            if (id.equals(status.getId())) {
                result = status;
                break;
            }
        }
        return result;
    }

    public Integer getId() {
        return id;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
