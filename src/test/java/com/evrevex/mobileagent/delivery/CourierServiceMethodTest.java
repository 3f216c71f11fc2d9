package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.datepicker.MaterialDatePicker;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.ui.item.ParcelableItem;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.DeliveryMethodType;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.DeviceCategory;
import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodFragment;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.PeriodAdapter;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesFragment;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/**
 * The partner courier service's way of receipt: from the period tab the service is picked,
 * its way-of-receipt screen lists the device with its cost and the stock, the way and the number
 * of devices are chosen, and the period tab goes on with them. A postcode typed on the devices tab
 * brings the partner service to the courier services' list, and its pickup point way to the point picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CourierServiceMethodTest {

    /** A fresh application in Moscow, a region with the partner courier service (PickupPointsTest starts here too). */
    static DeliveryApplication partnerRegionApplication() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        DeliveryApplication application = DeliveryApplication.getInstance();
        application.clearAll();
        Region moscow = new Region();
        moscow.id = "7700000000000";
        moscow.name = "Москва";
        moscow.params = Map.of(Region.Params.HAS_PARTNER_COURIER_DELIVERY_SERVICE, "1");
        application.getConnectionAddress().setRegion(moscow);
        application.getConnectionAddress().setPostcode("125009");
        return application;
    }

    @Before
    public void fillTheDevicesTab() {
        DeliveryApplication application = partnerRegionApplication();
        OrderDevice router = DeliveryBasketTest.device("Роутер Wi-Fi", SaleSchema.Type.LUMP, 500000, 1);
        router.setId("7001");
        router.setCondition(new DeviceCondition(1, "Новое"));
        DeviceCategory category = new DeviceCategory();
        category.setName("Роутеры");
        router.setCategory(category);
        application.getChooseDevices().add(router);
    }

    @After
    public void restore() {
        DeliveryApplication.getInstance().clearAll();
    }

    /** The period tab with the courier services' way chosen and their list asked for. */
    static FragmentActivity periodTabAtTheCourierServices() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", DeliveryPeriodFragment.class.getName());
        intent.putExtras(extras);
        FragmentActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        RecyclerView list = activity.findViewById(R.id.ir);
        DeliveryPeriodTest.click(list, 3);
        DeliveryPeriodTest.click(list, 100);
        ParcelableItem way = new ParcelableItem("COURIER_SERVICE", DeliveryMethodType.COURIER_SERVICE.getDesc(), true);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("payload", way));
        DeliveryPeriodTest.click(list, 201);
        return activity;
    }

    /** The period tab with the partner courier service picked as the delivery way. */
    static FragmentActivity periodTabWithThePartnerService() {
        FragmentActivity activity = periodTabAtTheCourierServices();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult services = shadow.getNextStartedActivityForResult();
        DeliveryMethod service = DeliveryRulesTest.await(AppComponentHolder.component.deliveryOrgsInteractorProvider.get()
                .getOrgsList(true)).filterByPartnerDelivery(true).get(0);
        shadow.receiveResult(services.intent, Activity.RESULT_OK, new Intent().putExtra("org", (Parcelable) service));
        return activity;
    }

    /** The screen the period tab's way-of-receipt row opens, opened as it asks. */
    static Activity openWayOfReceipt(FragmentActivity periodTab) {
        DeliveryPeriodTest.click(periodTab.findViewById(R.id.ir), 202);
        Intent next = shadowOf(periodTab).getNextStartedActivity();
        assertEquals("delivery.courierservice.CourierServiceMethodFragment", next.getStringExtra("class_name"));
        Activity screen = Robolectric.buildActivity(FactoryActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(3) != null);
        return screen;
    }

    @Test
    public void theWayAndTheDevicesAreChosenWithTheirCostAndStock() {
        FragmentActivity periodTab = periodTabWithThePartnerService();
        Activity screen = openWayOfReceipt(periodTab);
        RecyclerView list = screen.findViewById(R.id.list);

        View device = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Роутер Wi-Fi", ((TextView) device.findViewById(R.id.itemDeviceCounterTitle)).getText().toString());
        assertEquals("Новое\nРазовый платеж: 5000 р.", ((TextView) device.findViewById(R.id.itemDeviceCounterPrice)).getText().toString());
        assertEquals("Количество на складе: 3", ((TextView) device.findViewById(R.id.itemDeviceCounterCount)).getText().toString());

        // The pickup point way, then one more router.
        RadioGroup ways = (RadioGroup) list.findViewHolderForAdapterPosition(1).itemView;
        ways.getChildAt(1).performClick();
        DeliveryPeriodTest.idle();
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.button_plus).performClick();
        DeliveryPeriodTest.idle();

        DeliveryApplication application = DeliveryApplication.getInstance();
        assertEquals(DeliveryType.PARTNER_PICKUP, application.getDeliveryType());
        OrderDevice router = application.getChooseDevices().get(0);
        assertEquals(Integer.valueOf(1), router.getQuantity());
        assertEquals(Long.valueOf(9001), router.getDeviceCpeId());
        // Back on the period tab, the way is shown and the pickup point is asked for next.
        screen.finish();
        DeliveryPeriodTest.click(periodTab.findViewById(R.id.ir), 203);
        assertEquals("com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsFragment",
                shadowOf(periodTab).getNextStartedActivityForResult().intent.getStringExtra("class_name"));
    }
    @Test
    public void aPostcodeTypedOnTheDevicesTabLeadsToThePartnersPickupPoint() {
        // The house has no postcode: the devices tab's "Индекс" row takes it typed.
        DeliveryApplication application = DeliveryApplication.getInstance();
        application.getConnectionAddress().setPostcode(null);
        House house = new House();
        house.value = "5";
        application.getConnectionAddress().setHouse(house);
        ActivityController<FactoryActivity> devicesTab = Robolectric.buildActivity(FactoryActivity.class,
                new Intent().putExtra("class_name", DeliveryDevicesFragment.class.getName())).setup();
        devicesTab.get().findViewById(R.id.postcode).performClick();
        Activity typing = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(devicesTab.get()).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) typing.findViewById(R.id.search_input)).setText("125009");
        shadowOf(typing).clickMenuItem(R.id.apply);
        DeliveryPeriodTest.idle();
        assertEquals("125009", application.getConnectionAddress().getPostcode());
        devicesTab.pause().stop().destroy();

        // The courier services list the partner service, which is picked.
        FragmentActivity periodTab = periodTabAtTheCourierServices();
        ShadowActivity.IntentForResult opened = shadowOf(periodTab).getNextStartedActivityForResult();
        Activity services = Robolectric.buildActivity(FactoryActivity.class, opened.intent).setup().get();
        RecyclerView list = services.findViewById(R.id.recycler_view);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(android.R.id.button1).performClick();
        shadowOf(periodTab).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(services).getResultIntent());
        DeliveryPeriodTest.idle();

        // Its pickup point way; the period tab's row opens the points, and the one picked is the order's.
        Activity ways = openWayOfReceipt(periodTab);
        RecyclerView wayList = ways.findViewById(R.id.list);
        ((RadioGroup) wayList.findViewHolderForAdapterPosition(1).itemView).getChildAt(1).performClick();
        DeliveryPeriodTest.idle();
        wayList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.button_plus).performClick();
        ways.finish();
        DeliveryPeriodTest.click(periodTab.findViewById(R.id.ir), 203);
        opened = shadowOf(periodTab).getNextStartedActivityForResult();
        Activity points = Robolectric.buildActivity(SearchActivity.class, opened.intent).setup().get();
        RecyclerView pointList = points.findViewById(R.id.recyclerView);
        DeliveryRulesTest.waitUntil(() -> pointList.getAdapter().getItemCount() == 1 && pointList.findViewHolderForAdapterPosition(0) != null);
        pointList.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(periodTab).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(points).getResultIntent());
        DeliveryPeriodTest.idle();
        assertEquals("303", application.getMethod().getIdOrg());
        assertEquals(DeliveryType.PARTNER_PICKUP, application.getDeliveryType());
        assertEquals("PP-1001", application.getPickupPoint().getPickupPointId());
    }

    @Test
    public void theCourierWaysDeliveryDateBringsItsCostFromTheServer() {
        FragmentActivity periodTab = periodTabWithThePartnerService();
        Activity screen = openWayOfReceipt(periodTab);
        RecyclerView list = screen.findViewById(R.id.list);
        ((RadioGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        DeliveryPeriodTest.idle();
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.button_plus).performClick();
        screen.finish();

        // The delivery date, picked from the service's plan dates.
        DeliveryPeriodTest.click(periodTab.findViewById(R.id.ir), 204);
        DeliveryRulesTest.waitUntil(() -> periodTab.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MaterialDatePicker && ((MaterialDatePicker<?>) f).getDialog() != null));
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) periodTab.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MaterialDatePicker).findFirst().get();
        picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        DeliveryPeriodTest.idle();

        DeliveryApplication application = DeliveryApplication.getInstance();
        assertEquals(DeliveryType.PARTNER_COURIER, application.getDeliveryType());
        assertEquals("12.01.2027", application.getDeliveryDate());
        DeliveryRulesTest.waitUntil(() -> application.getDeliveryCost() != null);
        // 250 roubles for the router's 0.9 kg, with VAT.
        assertEquals(Long.valueOf(30000), application.getDeliveryCost().getCostWithVat());
        // The tab shows it.
        PeriodAdapter rows = (PeriodAdapter) ((RecyclerView) periodTab.findViewById(R.id.ir)).getAdapter();
        DeliveryRulesTest.waitUntil(() -> rows.getItems().stream()
                .anyMatch(item -> item.viewType == 5 && String.valueOf(item.value).contains("300 р.")));
    }
    @Test
    public void aPostamatTakesNoMoreDevicesThanTheDictionarySays() {
        Activity screen = openWayOfReceipt(periodTabWithThePartnerService());
        RecyclerView list = screen.findViewById(R.id.list);
        // Three routers by courier, then the postamat, which takes two.
        ((RadioGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        DeliveryPeriodTest.idle();
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.button_plus).performClick();
            DeliveryPeriodTest.idle();
        }
        View postamat = ((RadioGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(2);
        assertTrue(postamat.isEnabled());
        postamat.performClick();
        FragmentActivity activity = (FragmentActivity) screen;
        DeliveryRulesTest.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("MessageDialog") != null);

        DialogFragment message = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertTrue(message.getArguments().toString(), message.getArguments().toString().contains("не более 2"));
        assertEquals(DeliveryType.PARTNER_COURIER, DeliveryApplication.getInstance().getDeliveryType());
        assertEquals(Integer.valueOf(3), DeliveryApplication.getInstance().getChooseDevices().get(0).getQuantity());
        // The choice goes back to the courier.
        RadioGroup ways = (RadioGroup) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(0, ways.getCheckedRadioButtonId());
    }
}
