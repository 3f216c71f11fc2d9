package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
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

import java.util.Map;

/**
 * Job 3: the partner courier services of a region that has them, each chosen device with the
 * ways the service delivers it and their costs, and the service picked with its button.
 */
@RunWith(RobolectricTestRunner.class)
public class CourierServiceTest {

    @Before
    public void openSession() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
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

    @Test
    public void partnerServiceShowsTheDeviceWaysAndIsPicked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", CourierServiceFragment.class.getName());
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();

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
}
