/*
 * Holds a menu's header, sections, footer and title in final fields, with a builder whose fields
 * are public and mutable. The sections list is stored as passed, so later changes to it show
 * through.
 */
package menu.model;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class Menu2 {
    public static final int NO_VALUE = 0;
    public final MenuHeader header;
    public final List<MenuSection> sections;
    public final MenuFooter footer;
    public final String title;

    public Menu2(MenuHeader menuHeader, List<MenuSection> list, MenuFooter menuFooter, String str) {
        this.header = menuHeader;
        this.sections = list;
        this.footer = menuFooter;
        this.title = str;
    }

    public static final class MenuBuilder2 {
        public MenuHeader header;
        public ArrayList sections;
        public MenuFooter footer;
        public String title;
    }

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }
}
