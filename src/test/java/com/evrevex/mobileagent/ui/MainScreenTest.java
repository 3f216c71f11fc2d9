package com.evrevex.mobileagent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.push.PushNotificationModel;
import com.evrevex.mobileagent.io.model.push.PushType;
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.NotificationDetailsFragment;
import com.evrevex.mobileagent.ui.feature.pincode.LockPinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.AppComponentHolder;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsFragment;
import app.help.HelpFragment;
import app.lockpin.PinMode;
import backend.Backend;

/**
 * A logged-in worker's main screen: the start section by the worker's type, the drawer's items and
 * header, an item opening its section through MainNavigator, the offer of a PIN code, push links.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that the back end starts before the app reads its address (o3.HostConfig)
@Config(instrumentedPackages = "backend")
public class MainScreenTest {

    /** Logs the worker in as the login does: the session, then the worker data in the cache. */
    private static MainActivity open(String login, Bundle savedState) {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession(login);
        idleUntil(AppComponentHolder.component.workerSessionRepositoryProvider.get().fetchWorkerDataFromNetwork());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = (savedState == null ? controller.setup() : controller.setup(savedState)).get();
        for (int i = 0; i < 200 && main.navItems.size() < 3; i++) idleUntil(null);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void idleUntil(bolts.Task<?> task) {
        for (int i = 0; i < 200 && (i == 0 || task != null && !task.isCompleted()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static View item(MainActivity main, int title) {
        ViewGroup container = main.findViewById(R.id.item_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView view = container.getChildAt(i).findViewById(R.id.title_view);
            if (view != null && view.getText().toString().equals(main.getString(title))) return container.getChildAt(i);
        }
        return null;
    }

    @Test
    public void sellerGetsTheDrawerItsRightsAllowAndOpensSections() {
        MainActivity main = open("agent", null);

        // A seller starts on the applications; the territory right adds the route list.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyApplicationsFragment);
        assertTrue(item(main, R.string.menu_item_my_delivery_orders) != null);
        assertEquals("Иванов Иван Иванович", ((TextView) main.findViewById(R.id.header_title_view)).getText().toString());

        // The PIN code is offered once; yes opens the lock screen to create one.
        Dialog offer = ShadowDialog.getLatestDialog();
        ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals(LockPinActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(PinMode.LOCK_ENABLE, lock.getSerializableExtra("mode"));

        // The key item opens the sales portal with the session in its address.
        item(main, R.string.menu_item_rt_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent portal = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        assertTrue(portal.getDataString().endsWith("eissd_access_id="
                + AppComponentHolder.component.userContextProvider.get().session));

        // Help opens in the screen's container and becomes the selected item.
        item(main, R.string.menu_item_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HelpFragment);
        assertEquals(NavItem.ItemType.HELP, main.getCurrentItemType());
    }

    @Test
    public void advertPlacementWorkerStartsOnTheRouteList() {
        MainActivity main = open("promoter", null);
        assertEquals(NavItem.ItemType.ROUTE_LIST, main.router.lastType);
        assertEquals(null, item(main, R.string.menu_item_my_application));
        // The route list's houses from the server.
        androidx.recyclerview.widget.RecyclerView houses = main.findViewById(R.id.list);
        for (int i = 0; i < 200 && !GuaranteeServiceTest.texts(houses).contains("ул. Арбат, д. 20"); i++) idleUntil(null);
        assertTrue(GuaranteeServiceTest.texts(houses).contains("ул. Ленина, д. 5"));
    }

    @Test
    public void pushLinksOpenTheirScreens() {
        MainActivity main = open("agent", null);
        Intent push = new Intent(main, MainActivity.class).putExtra("com.evrevex.mobileagent.push_notification",
                new PushNotificationModel(null, "Акция", null, PushType.WINGS, Map.of("page_id", "notification/101")));
        main.onNewIntent(push);
        shadowOf(Looper.getMainLooper()).idle();
        // A notification page opens the notifications with that notification on top.
        assertEquals(NavItem.ItemType.NOTIFICATIONS, main.getCurrentItemType());
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationDetailsFragment.class.getName(), details.getStringExtra("class_name"));
        assertEquals("101", details.getStringExtra("notification_id"));

        // An order id wins over the page and opens the order.
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("com.evrevex.mobileagent.push_notification",
                new PushNotificationModel(null, null, null, PushType.WINGS, Map.of("order_id", "55", "page_id", "notification/102"))));
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals("55", order.getStringExtra("application_id"));
    }
}
