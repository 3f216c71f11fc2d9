package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import backend.DeliveryApi;

import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryMethodType;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.DeviceCategory;
import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.Street;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.NewTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A delivery order from the drawer's type choice to the server: four tabs, only the devices tab
 * unlocked and shown at first; each finished tab opens and unlocks the next; the ready tab saves.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTransferTest {

    @Test
    public void aDeliveryOrderGoesFromTheDrawerThroughItsTabsToTheServer() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        // The main screen with the drawer's "new application" chosen: the type choice.
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        Activity choice = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup drawer = choice.findViewById(R.id.item_container);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView title = drawer.getChildAt(i).findViewById(R.id.title_view);
            if (title != null && title.getText().toString().equals(choice.getString(R.string.menu_item_create_new_application))) {
                drawer.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        choice.findViewById(R.id.fragment_choose_new_application_type_ul).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(NewTransferActivity.class.getName(), next.getComponent().getClassName());
        NewTransferActivity activity = Robolectric.buildActivity(NewTransferActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, activity.mTabLayout.tabStrip.getChildCount());
        assertTrue(activity.mTabLayout.tabStrip.getChildAt(0).isEnabled());
        assertFalse(activity.mTabLayout.tabStrip.getChildAt(1).isEnabled());
        assertEquals(0, activity.mViewPager.getCurrentItem());
        android.view.View v = activity.findViewById(R.id.region);
        DeliveryRulesTest.waitUntil(() -> activity.findViewById(R.id.region).isShown());

        // The devices tab, as its address search and equipment screens fill it; "next".
        DeliveryApplication application = DeliveryApplication.getInstance();
        DeliveryOrderSaveTest.fillTheDevicesTab(application);
        tab(activity, 0).findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mViewPager.getCurrentItem());
        assertTrue(activity.mTabLayout.tabStrip.getChildAt(1).isEnabled());
        assertFalse(activity.mTabLayout.tabStrip.getChildAt(2).isEnabled());

        // The subscriber tab, as its contact and personal data screens fill it; "done".
        application.getSubscriber().setLastName("Сидоров");
        application.getSubscriber().setFirstName("Антон");
        application.getSubscriber().setPhone("9167654321");
        application.getPersonalData().setLastName("Сидоров");
        application.getPersonalData().setFirstName("Антон");
        application.getPersonalAddress().setRegion(application.getConnectionAddress().getRegion());
        application.getPersonalAddress().setCity(new City());
        application.getPersonalAddress().setStreet(new Street());
        application.getPersonalAddress().setHouse(new House());
        application.setComment("Доставка в будни");
        tab(activity, 1).findViewById(R.id.doneButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.mViewPager.getCurrentItem());
        assertTrue(activity.mTabLayout.tabStrip.getChildAt(3).isEnabled());

        // The period tab, as its pickers fill it (take-away from the office tomorrow); "next".
        application.setMethodType(DeliveryMethodType.TAKEAWAY);
        application.setDeliveryType(DeliveryType.PICKUP);
        application.setTakeAwayOrg(DeliveryRulesTest.await(AppComponentHolder.component.deliveryOrgsInteractorProvider.get()
                .getOrgsList(true)).getTakeAwayOrgs().get(0));
        application.setDateTakeAway(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        tab(activity, 2).findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.mViewPager.getCurrentItem());

        // The ready tab sends the order; the server keeps it.
        List<Long> before = new ArrayList<>(DeliveryApi.orders.keySet());
        try {
            DeliveryRulesTest.waitUntil(() -> tab(activity, 3).findViewById(R.id.submit).isEnabled());
            tab(activity, 3).findViewById(R.id.submit).performClick();
            DeliveryRulesTest.waitUntil(() -> DeliveryApi.orders.size() == before.size() + 1);
            JsonObject order = DeliveryApi.orders.values().stream().reduce((first, second) -> second).get().getAsJsonObject("deliveryOrder");
            assertEquals(701, order.getAsJsonArray("device").get(0).getAsJsonObject().get("deviceId").getAsInt());
            assertEquals("Доставка в будни", order.getAsJsonObject("paramStr").get("comment").getAsString());
        } finally {
            DeliveryApi.orders.keySet().retainAll(before);
            application.clearAll();
        }
    }

    static View tab(NewTransferActivity activity, int position) {
        return activity.mTabsAdapter.fragments.get(position).getView();
    }
}
