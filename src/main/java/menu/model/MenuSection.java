/*
 * Pairs a section title with its item list; the list reference is stored as passed, without
 * copying.
 */
package menu.model;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class MenuSection {
    public static final int DEFAULT_COUNT = 0;
    public final List<MenuItem> items;
    public final String title;

    public MenuSection(String str, List<MenuItem> list) {
        this.title = str;
        this.items = list;
    }

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }
}
