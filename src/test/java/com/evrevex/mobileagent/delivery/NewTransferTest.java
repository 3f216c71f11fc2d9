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
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.item.ParcelableItem;

import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.TakeAwayOrg;
import com.evrevex.mobileagent.myapps.MyApplicationsTest;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodFragment;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrder2Test;
import com.evrevex.mobileagent.ui.feature.search.AddressSearchTest;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import backend.DeliveryApi;

import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryMethodType;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.google.gson.JsonObject;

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
 * The region is found by the search, the used router priced as used, a take-away office reserves
 * the devices, then a partner's pickup point is picked from its list; the saved order is listed
 * in my applications.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NewTransferTest {

    @Test
    public void aDeliveryOrderGoesFromTheDrawerThroughItsTabsToTheServer() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        DeliveryApplication application = DeliveryApplication.getInstance();
        application.clearAll();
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
        ActivityController<NewTransferActivity> tabs = Robolectric.buildActivity(NewTransferActivity.class, next).setup();
        NewTransferActivity activity = tabs.get();
        ShadowActivity shadow = shadowOf(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, activity.mTabLayout.tabStrip.getChildCount());
        assertTrue(activity.mTabLayout.tabStrip.getChildAt(0).isEnabled());
        assertFalse(activity.mTabLayout.tabStrip.getChildAt(1).isEnabled());
        assertEquals(0, activity.mViewPager.getCurrentItem());
        DeliveryRulesTest.waitUntil(() -> activity.findViewById(R.id.region).isShown());

        // The region, found by its name on the search screen the region row opens.
        activity.findViewById(R.id.region).performClick();
        Intent regionSearch = shadow.getNextStartedActivityForResult().intent;
        Activity search = Robolectric.buildActivity(SearchActivity.class, regionSearch).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("Моск");
        RecyclerView regions = AddressSearchTest.waitForRows(search);
        for (int i = 0; i < regions.getChildCount(); i++) {
            if (((TextView) regions.getChildAt(i)).getText().toString().equals("Москва")) regions.getChildAt(i).performClick();
        }
        shadow.receiveResult(regionSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Region region = application.getConnectionAddress().getRegion();
        assertEquals("7700000000000", region.getKladrId());
        assertTrue(region.isPartnerCourierDeliveryServiceAvailable());
        // The rest of the address, as its search screens fill it: ул. Тверская, 7, кв. 12.
        City city = new City();
        city.id = "7700000000000";
        application.getConnectionAddress().setCity(city);
        Street street = new Street();
        street.id = "77000000000071300";
        application.getConnectionAddress().setStreet(street);
        House house = new House();
        house.id = "h-7713-7";
        house.value = "7";
        application.getConnectionAddress().setHouse(house);
        application.getConnectionAddress().setFlat("12");
        application.getConnectionAddress().setPostcode("125009");

        // The used router, picked on the order screen the devices tab's add row opens: priced as used.
        DeliveryRulesTest.waitUntil(() -> activity.getWindow().getDecorView().findViewWithTag("newItem") != null);
        activity.getWindow().getDecorView().findViewWithTag("newItem").performClick();
        FactoryActivity order = Robolectric.buildActivity(FactoryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        EquipmentOrder2Test.pickTheRouter(order);
        order.findViewById(R.id.service_detail_action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OrderDevice router = application.getChooseDevices().get(0);
        assertEquals("Б/у", router.getCondition().getName());
        assertEquals(150000L, router.getCost());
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
        application.getPersonalAddress().setRegion(region);
        application.getPersonalAddress().setCity(new City());
        application.getPersonalAddress().setStreet(new Street());
        application.getPersonalAddress().setHouse(new House());
        application.setComment("Доставка в будни");
        tab(activity, 1).findViewById(R.id.doneButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.mViewPager.getCurrentItem());
        assertTrue(activity.mTabLayout.tabStrip.getChildAt(3).isEnabled());

        // The period tab: take-away; the office picked reserves the router there, another office reserves it anew.
        RecyclerView rows = tab(activity, 2).findViewById(R.id.ir);
        DeliveryPeriodFragment period = (DeliveryPeriodFragment) activity.mTabsAdapter.fragments.get(2);
        DeliveryPeriodTest.click(rows, 3);
        DeliveryRulesTest.waitUntil(() -> period.getPresenter().getState().getOrgsListResult() != null);
        DeliveryPeriodTest.click(rows, 100);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("payload", new ParcelableItem("TAKEAWAY", DeliveryMethodType.TAKEAWAY.getDesc(), true)));
        List<TakeAwayOrg> offices = DeliveryRulesTest.await(AppComponentHolder.component.deliveryOrgsInteractorProvider.get()
                .getOrgsList(false)).getTakeAwayOrgs();
        DeliveryPeriodTest.click(rows, 101);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("org", (Parcelable) offices.get(0)));
        DeliveryRulesTest.waitUntil(() -> application.getReservedIds() != null && application.getReservedIds().size() == 1);
        String first = application.getReservedIds().get(0);
        assertEquals("401:" + router.getId(), DeliveryApi.reservations.get(first));
        DeliveryPeriodTest.click(rows, 101);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("org", (Parcelable) offices.get(1)));
        DeliveryRulesTest.waitUntil(() -> application.getReservedIds().size() == 1 && !application.getReservedIds().contains(first));
        assertFalse(DeliveryApi.reservations.containsKey(first));
        assertEquals("402:" + router.getId(), DeliveryApi.reservations.get(application.getReservedIds().get(0)));

        // Then the partner courier service the region offers, its pickup point way, the point picked from the list and its day.
        DeliveryPeriodTest.click(rows, 100);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("payload", new ParcelableItem("COURIER_SERVICE", DeliveryMethodType.COURIER_SERVICE.getDesc(), true)));
        DeliveryPeriodTest.click(rows, 201);
        ShadowActivity.IntentForResult services = shadow.getNextStartedActivityForResult();
        DeliveryMethod service = DeliveryRulesTest.await(AppComponentHolder.component.deliveryOrgsInteractorProvider.get()
                .getOrgsList(true)).filterByPartnerDelivery(true).get(0);
        shadow.receiveResult(services.intent, Activity.RESULT_OK, new Intent().putExtra("org", (Parcelable) service));
        DeliveryPeriodTest.click(rows, 202);
        Activity ways = Robolectric.buildActivity(FactoryActivity.class, shadow.getNextStartedActivity()).setup().get();
        RecyclerView wayList = ways.findViewById(R.id.list);
        DeliveryRulesTest.waitUntil(() -> wayList.findViewHolderForAdapterPosition(3) != null);
        ((RadioGroup) wayList.findViewHolderForAdapterPosition(1).itemView).getChildAt(1).performClick();
        DeliveryPeriodTest.idle();
        wayList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.button_plus).performClick();
        DeliveryPeriodTest.idle();
        ways.finish();
        DeliveryPeriodTest.click(rows, 203);
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        Activity points = Robolectric.buildActivity(SearchActivity.class, opened.intent).setup().get();
        RecyclerView pointList = points.findViewById(R.id.recyclerView);
        DeliveryRulesTest.waitUntil(() -> pointList.getAdapter().getItemCount() == 1 && pointList.findViewHolderForAdapterPosition(0) != null);
        pointList.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadow.receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(points).getResultIntent());
        DeliveryPeriodTest.click(rows, 204);
        DeliveryRulesTest.waitUntil(() -> datePicker(activity) != null && datePicker(activity).getDialog() != null);
        MaterialDatePicker<?> picker = datePicker(activity);
        picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        DeliveryPeriodTest.idle();
        assertEquals("13.01.2027", application.getDeliveryDate());
        tab(activity, 2).findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.mViewPager.getCurrentItem());

        // The ready tab sends the order; the server keeps it, and my applications list it.
        List<Long> before = new ArrayList<>(DeliveryApi.orders.keySet());
        try {
            DeliveryRulesTest.waitUntil(() -> tab(activity, 3).findViewById(R.id.submit).isEnabled());
            tab(activity, 3).findViewById(R.id.submit).performClick();
            DeliveryRulesTest.waitUntil(() -> DeliveryApi.orders.size() == before.size() + 1);
            JsonObject kept = DeliveryApi.orders.values().stream().reduce((one, other) -> other).get().getAsJsonObject("deliveryOrder");
            // To the partner's pickup point, the used router at its used price version.
            assertEquals(3, kept.get("deliveryMethodId").getAsInt());
            assertEquals("PP-1001", kept.getAsJsonObject("courierPartnerDelivery").get("pickupPointId").getAsString());
            JsonObject device = kept.getAsJsonArray("device").get(0).getAsJsonObject();
            assertEquals(1, device.get("condition").getAsInt());
            assertEquals(13, device.get("priceVersId").getAsInt());
            assertEquals("Доставка в будни", kept.getAsJsonObject("paramStr").get("comment").getAsString());

            FactoryActivity list = MyApplicationsTest.open();
            MyApplicationsTest.until(() -> MyApplicationsTest.addresses(list).contains("ул. Тверская 7, кв. 12"));
            assertTrue(MyApplicationsTest.addresses(list).toString(), MyApplicationsTest.addresses(list).contains("ул. Тверская 7, кв. 12"));
        } finally {
            DeliveryApi.orders.keySet().retainAll(before);
            DeliveryApi.reservations.clear();
            // My applications' cached answer, which lists the order, is dropped too.
            DeliveryRulesTest.await(AppComponentHolder.component.orderRepositoryProvider.get().invalidateApplicationsInfo());
            application.clearAll();
            // The tabs leave the event bus, as when the order is closed (the bus outlives the test).
            tabs.pause().stop().destroy();
        }
    }

    /** The delivery date's picker, shown by the period tab. */
    static MaterialDatePicker<?> datePicker(NewTransferActivity activity) {
        return (MaterialDatePicker<?>) activity.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> java.util.stream.Stream.concat(java.util.stream.Stream.of(f), f.getChildFragmentManager().getFragments().stream()))
                .filter(f -> f instanceof MaterialDatePicker).findFirst().orElse(null);
    }

    static View tab(NewTransferActivity activity, int position) {
        return activity.mTabsAdapter.fragments.get(position).getView();
    }
}
