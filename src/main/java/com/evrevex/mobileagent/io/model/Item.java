package com.evrevex.mobileagent.io.model;

import java.util.Objects;

/**
 * A pickable list entry: a key (id) with a title to show and an optional subtitle. Lists disable
 * an entry through isEnabled (no caller disables one). Adapters use hashCode as the stable row id.
 */
public class Item {

    private final String id;
    private final String title;
    private final String subtitle;

    public Item(String id, String title) {
        this(id, title, null);
    }

    public Item(String id, String title, String subtitle) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Item item = (Item) o;
        return Objects.equals(id, item.id) && Objects.equals(title, item.title)
                && Objects.equals(subtitle, item.subtitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, subtitle);
    }
}
