package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.courier.CourierServiceFragment;
import backend.Backend;
import backend.DeliveryApi;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.DeviceCategory;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Map;

/**
 * The partner courier services of a region that has them, each chosen device with the
 * ways the service delivers it and their costs, and the service picked with its button; a service
 * under a contract interdict for the region says until when, and can't be picked.
 */
@RunWith(RobolectricTestRunner.class)
public class CourierServiceTest {

    Backend backend;

    @Before
    public void openSession() {
        backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        DeliveryApplication application = DeliveryApplication.getInstance();
        application.clearAll();
        Region moscow = new Region();
        moscow.id = "7700000000000";
        moscow.name = "Москва";
        moscow.params = Map.of(Region.Params.HAS_PARTNER_COURIER_DELIVERY_SERVICE, "1");
        application.getConnectionAddress().setRegion(moscow);
        application.getConnectionAddress().setPostcode("125009");
        OrderDevice router = new OrderDevice();
        router.setId("7001");
        router.setName("Роутер Wi-Fi");
        DeviceCategory category = new DeviceCategory();
        category.setName("Роутеры");
        router.setCategory(category);
        application.getChooseDevices().add(router);
    }

    static Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", CourierServiceFragment.class.getName());
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        return Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
    }

    @Test
    public void partnerServiceShowsTheDeviceWaysAndIsPicked() {
        Activity activity = open();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        View device = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Роутер Wi-Fi", ((TextView) device.findViewById(R.id.courier_card_title)).getText().toString());
        assertEquals("Курьер партнёра", ((TextView) device.findViewById(R.id.courier_courier_title)).getText().toString());
        assertTrue(((TextView) device.findViewById(R.id.courier_courier_cost)).getText().toString().contains("360"));
        assertEquals(View.GONE, device.findViewById(R.id.courier_container_pickup).getVisibility());

        list.findViewHolderForAdapterPosition(2).itemView.findViewById(android.R.id.button1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DeliveryMethod method = shadowOf(activity).getResultIntent().getParcelableExtra("org");
        assertEquals("303", method.getIdOrg());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aServiceUnderAContractInterdictInTheRegionCannotBePicked() {
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
        String org = "{\"organizationId\":304,\"organizationName\":\"Партнёр Север\",\"partnerDeliveryService\":true,"
                + "\"partnerServiceDeliveryDetails\":[{\"deviceId\":7001,\"deliveryMethodList\":[{\"deliveryMethodId\":2,\"costWithVat\":36000}]}],"
                + "\"contractInterdicts\":[{\"regions\":[\"7700000000000\"],\"periodBegin\":\"" + now.minusHours(1) + "\","
                + "\"periodEnd\":\"" + now.plusHours(1) + "\",\"commentary\":\"Склад закрыт\"}]}";
        backend.route("mod/delivery/ajax/mobile/get-organizations", call -> new Backend.Raw(200, "application/json",
                ("{\"errorCode\":0,\"deliveryOrganizationList\":[" + org + "],\"pickupDeliveryOrganizationList\":[]}")
                        .getBytes(StandardCharsets.UTF_8)));
        try {
            Activity activity = open();

            RecyclerView list = activity.findViewById(R.id.recycler_view);
            DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(3) != null);
            assertFalse(list.findViewHolderForAdapterPosition(2).itemView.findViewById(android.R.id.button1).isEnabled());
            String notice = ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(android.R.id.text1)).getText().toString();
            assertTrue(notice, notice.startsWith("Недоступно с ") && notice.endsWith(", Склад закрыт"));
        } finally {
            DeliveryApi.register(backend);
        }
    }
}
