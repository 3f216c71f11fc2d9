package com.evrevex.mobileagent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrevex.mobileagent.ui.NavItem.ItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.AppComponentHolder;
import app.ui.NavDrawerHeaderModel;
import app.ui.NavDrawerView;
import backend.Backend;

/** The drawer's items follow the worker's type and rights with the unread count; the header shows name and balance. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that the back end starts before the app reads its address (o3.HostConfig)
@Config(instrumentedPackages = "backend")
public class NavDrawerTest {

    /** What the drawer view was last given. */
    static final class Drawer implements NavDrawerView {
        final Set<ItemType> items = EnumSet.noneOf(ItemType.class);
        final Map<ItemType, String> labels = new EnumMap<>(ItemType.class);
        NavDrawerHeaderModel header;

        @Override
        public void updateDrawerHeader(NavDrawerHeaderModel model) {
            header = model;
        }

        @Override
        public void updateDrawerItems(ArrayList list) {
            items.clear();
            for (Object item : list) {
                items.add(((NavItem) item).type);
                labels.put(((NavItem) item).type, ((NavItem) item).label);
            }
        }
    }

    /** The drawer of a logged-in worker (the back end's workers and their data). */
    private static Drawer open(String login) {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession(login);
        Drawer drawer = new Drawer();
        NavDrawerPresenter presenter = AppComponentHolder.component.navDrawerPresenterProvider.get();
        presenter.attachView(drawer);
        for (int i = 0; i < 200 && (drawer.header == null || presenter.balanceLoading
                || (login.equals("agent") && (presenter.notificationCount == 0
                        || !drawer.items.contains(ItemType.SUBSCRIPTION_SERVICE)))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return drawer;
    }

    @Test
    public void sellerWithRightsGetsTheirSectionsAndBalance() {
        Drawer drawer = open("agent");

        assertEquals(EnumSet.of(ItemType.MY_APPLICATIONS, ItemType.NEW_APPLICATION, ItemType.PROMO,
                ItemType.TECH_CAPABILITY, ItemType.RT_KEY, ItemType.STATS_MAIN, ItemType.ROUTE_LIST,
                ItemType.EQUIPMENT_SALE, ItemType.NOTIFICATIONS, ItemType.HELP, ItemType.SETTINGS,
                // the guarantee service is sold in the region of the worker's organisation
                ItemType.SUBSCRIPTION_SERVICE), drawer.items);
        // Two unread notifications of the last six months.
        assertEquals("2", drawer.labels.get(ItemType.NOTIFICATIONS));
        assertNotNull(drawer.header);
        assertEquals("Иванов Иван Иванович", drawer.header.name);
        assertTrue(drawer.header.isBalanceVisible);
        assertFalse(drawer.header.isBalanceLoading);
        // The back end's entries of this month: 1200 + 350.50 roubles.
        assertEquals("Баланс: " + app.ui.DisplayFormats.formatRoubleSymbol(155050L), drawer.header.balance.toString());
    }

    @Test
    public void workerWithoutRightsGetsNoRightsSections() {
        Drawer drawer = open("novice");
        assertTrue(drawer.items.contains(ItemType.STATS));
        assertFalse(drawer.items.contains(ItemType.STATS_MAIN));
        assertFalse(drawer.items.contains(ItemType.ROUTE_LIST));
        assertFalse(drawer.items.contains(ItemType.EQUIPMENT_SALE));
        assertFalse(drawer.header.isBalanceVisible);
    }

    @Test
    public void advertPlacementWorkerGetsTheRouteListOnly() {
        Drawer drawer = open("promoter");
        assertEquals(EnumSet.of(ItemType.ROUTE_LIST, ItemType.NOTIFICATIONS, ItemType.HELP, ItemType.SETTINGS),
                drawer.items);
    }
}
