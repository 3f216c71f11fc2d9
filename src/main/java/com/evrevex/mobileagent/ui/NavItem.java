/*
 * Describes a navigation menu entry as a fixed ItemType plus a mutable label and selectable flag.
 * Each type carries a sort position, a title string and an icon. Positions for the regular types
 * come from a static counter consumed in declaration order while ItemType initializes, so
 * declaration order is sort order. Items compare and hash by type alone, and forType marks RT_KEY
 * items unselectable.
 */
package com.evrevex.mobileagent.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.evrevex.mobileagent.R;

import java.io.Serializable;
import java.util.Comparator;
import java.util.EnumSet;

public final class NavItem implements Serializable {

    /**
     * Incremented once per regular ItemType constant; the enum's final positions are fixed at
     * initialization, so later calls to nextPosition do not move them.
     */
    public static int positionCounter = 0;
    public static int nextPosition() {
        return positionCounter++;
    }

    /**
     * Ascending by type position, e.g. SEPARATOR (-2) before PROFILE (0) before SETTINGS (14).
     */
    public static final Comparator<NavItem> EMPTY = NavItem::compareByPosition;

    /** Items sort by their type's position. */
    public static int compareByPosition(NavItem navItem, NavItem navItem2) {
        return Integer.compare(navItem.type.position, navItem2.type.position);
    }

    public final NavItem.ItemType type;
    public String label;
    /**
     * Defaults to true for items built with the constructor; only forType derives it from the
     * type.
     */
    public boolean selectable = true;

    public NavItem(NavItem.ItemType type) {
        this.type = type;
    }

    public static NavItem forType(NavItem.ItemType type) {
        NavItem item = new NavItem(type);
        item.selectable = !ItemType.rtKeyTypes.contains(type);

        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NavItem item = (NavItem) o;
        // Label and selectable are ignored, so two items of the same type are equal even with
        // different labels; hashCode matches this.
        return type == item.type;
    }

    @Override
    public int hashCode() {
        return (type != null ? type.hashCode() : 0);
    }

    public enum ItemType {
        /**
         * Starting from a counter of 0, PROFILE gets 0, MY_APPLICATIONS 1, and so on up to
         * SETTINGS at 14.
         */
        PROFILE(NavItem.nextPosition(), R.string.menu_item_enter_profile, 0),
        MY_APPLICATIONS(NavItem.nextPosition(), R.string.menu_item_my_application, R.drawable.ic_my_applications),
        NEW_APPLICATION(NavItem.nextPosition(), R.string.menu_item_create_new_application, R.drawable.ic_new_application),
        ROUTE_LIST(NavItem.nextPosition(), R.string.menu_item_my_delivery_orders, R.drawable.ic_route_list),
        MVNO_MY_APPLICATIONS(NavItem.nextPosition(), R.string.menu_item_GS_Mapplications, R.drawable.ic_mvno),
        PROMO(NavItem.nextPosition(), R.string.menu_item_promo, R.drawable.ic_promo),
        EQUIPMENT_SALE(NavItem.nextPosition(), R.string.resale_of_equipment, R.drawable.ic_resale_eq),
        TECH_CAPABILITY(NavItem.nextPosition(), R.string.menu_item_tech_capability_check, R.drawable.ic_tech_capability),
        SUBSCRIPTION_SERVICE(NavItem.nextPosition(), R.string.menu_item_subscription_service, R.drawable.ic_dealerlink),
        STATS(NavItem.nextPosition(), R.string.menu_item_stats, R.drawable.ic_bar_chart),
        STATS_MAIN(NavItem.nextPosition(), R.string.menu_item_stats, R.drawable.ic_bar_chart),
        RT_KEY(NavItem.nextPosition(), R.string.menu_item_rt_key, R.drawable.ic_pager),
        NOTIFICATIONS(NavItem.nextPosition(), R.string.menu_item_notifications, R.drawable.ic_event),
        HELP(NavItem.nextPosition(), R.string.menu_item_help, R.drawable.ic_help),
        SETTINGS(NavItem.nextPosition(), R.string.menu_item_settings, R.drawable.ic_settings),
        /**
         * These fixed negative positions sort before every regular type and take no counter value.
         */
        INVALID(-1, 0, 0),
        SEPARATOR(-2, 0, 0),
        SEPARATOR_SPECIAL(-3, 0, 0);

        // Items of these types cannot be selected
        public static final EnumSet<NavItem.ItemType> rtKeyTypes = EnumSet.of(RT_KEY);

        public final int position;

        @StringRes
        public final int titleResId;

        @DrawableRes
        public final int iconResId;

        ItemType(int position, int titleResId, int iconResId) {
            this.position = position;
            this.titleResId = titleResId;
            this.iconResId = iconResId;
        }

    }

}
