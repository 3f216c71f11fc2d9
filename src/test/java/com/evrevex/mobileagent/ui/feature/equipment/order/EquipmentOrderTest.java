package com.evrevex.mobileagent.ui.feature.equipment.order;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;

import app.AppComponentHolder;
import app.ui.adapters.OrderStepType;
import backend.Backend;
import model.values.DeviceHolder;

/** Job 2: order equipment: the devices load, type / condition / schema / action are picked, the order goes back. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentOrderTest {

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        EventBus.getDefault().removeStickyEvent(DeviceHolder.class);
    }

    /** A step screen's answer, as onActivityResult reads it. */
    private static void answer(EquipmentOrderFragment fragment, OrderStepType step, Serializable payload) {
        Intent data = new Intent().putExtra(OrderStepType.class.getSimpleName(), step).putExtra("payload", payload);
        fragment.onActivityResult(1, Activity.RESULT_OK, data);
    }

    @Test
    public void orderIsPickedAndHandedBack() throws Exception {
        // EquipmentFragment.openOrder opens the screen so.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", EquipmentOrderFragment.class.getName()).putExtra("nav_type", 1);
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().visible().get();
        EquipmentOrderFragment fragment = (EquipmentOrderFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> fragment.presenter.devices != null);
        assertEquals(2, fragment.presenter.devices.size());
        View done = fragment.getView().findViewById(R.id.order_convert_done);
        assertEquals(View.GONE, done.getVisibility());

        // The type row opens the step screen that lists the types.
        fragment.itemListener.onItemClick(1);
        assertEquals("com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentEntitiesFragment",
                shadowOf(activity).getNextStartedActivity().getStringExtra("class_name"));

        EquipmentTypeEntity type = new EquipmentTypeEntity();
        type.setId(5L);
        type.setName("Роутер");
        answer(fragment, OrderStepType.ORDER_CATEGORY, type);
        Condition condition = new Condition();
        condition.setId(1L);
        condition.setName("Новое");
        answer(fragment, OrderStepType.ORDER_CONDITION, condition);
        answer(fragment, OrderStepType.ORDER_SALE_TYPE, new SaleSchema(1, "Продажа", SaleSchema.Type.LUMP));
        Price price = new Price();
        price.setSchema(1);
        price.setSchemaType(SaleSchema.Type.LUMP);
        price.setCost(150000L);
        SaleActionExtended action = new SaleActionExtended();
        action.setId(3L);
        action.setName("Роутер за рубль");
        action.setVersionId(71L);
        action.setPrice(price);
        answer(fragment, OrderStepType.ORDER_SALE_ACTION, action);
        await(() -> done.getVisibility() == View.VISIBLE);

        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        DeviceInfo.Holder order = EventBus.getDefault().getStickyEvent(DeviceHolder.class).holder;
        assertEquals("Роутер", order.getDeviceInfo().getName());
        assertEquals(Long.valueOf(71), order.getDeviceInfo().getPriceVersion());
        assertEquals(150000L, order.getDevicePay().getCost());
        assertEquals("Роутер за рубль", order.getDevicePay().getActionName());
    }
}
