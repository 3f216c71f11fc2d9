package com.evrevex.mobileagent.io.model;

/**
 * A basket row: its title (may hold HTML), an optional value beside it and a subtitle under it.
 * Rows are enabled unless told otherwise.
 */
public class BasketItem<T> {
    private String title;
    private String subtitle;
    private String value;
    private boolean enabled = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
