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
import app.ui.item.GenericValueItem;
import backend.Backend;
import model.values.DeviceHolder;

/** Order equipment: the devices load, type / condition / schema / action are picked, the order goes back. */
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

    private static boolean hasRow(EquipmentOrderFragment fragment, int id) {
        for (GenericValueItem item : fragment.adapter.items) {
            if (item.containsId(id)) {
                return true;
            }
        }
        return false;
    }

    /** EquipmentFragment.openOrder opens the screen so. */
    private static FactoryActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", EquipmentOrderFragment.class.getName()).putExtra("nav_type", 1);
        return Robolectric.buildActivity(FactoryActivity.class, intent).setup().visible().get();
    }

    private static SaleActionExtended action(long versionId, long cost) {
        Price price = new Price();
        price.setSchema(1);
        price.setSchemaType(SaleSchema.Type.LUMP);
        price.setCost(cost);
        SaleActionExtended action = new SaleActionExtended();
        action.setId(3L);
        action.setName("Роутер за рубль");
        action.setVersionId(versionId);
        action.setPrice(price);
        return action;
    }

    private static Condition condition(long id) {
        Condition condition = new Condition();
        condition.setId(id);
        condition.setName("Новое");
        return condition;
    }

    private static EquipmentOrderFragment pickRouter(FactoryActivity activity) throws Exception {
        EquipmentOrderFragment fragment = (EquipmentOrderFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> fragment.presenter.devices != null);
        EquipmentTypeEntity type = new EquipmentTypeEntity();
        type.setId(5L);
        type.setName("Роутер");
        answer(fragment, OrderStepType.ORDER_CATEGORY, type);
        answer(fragment, OrderStepType.ORDER_CONDITION, condition(1));
        answer(fragment, OrderStepType.ORDER_SALE_TYPE, new SaleSchema(1, "Продажа", SaleSchema.Type.LUMP));
        return fragment;
    }

    @Test
    public void orderIsPickedAndHandedBack() throws Exception {
        FactoryActivity activity = open();
        EquipmentOrderFragment fragment = (EquipmentOrderFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> fragment.presenter.devices != null);
        assertEquals(3, fragment.presenter.devices.size());
        View done = fragment.getView().findViewById(R.id.order_convert_done);
        assertEquals(View.GONE, done.getVisibility());

        // The type row opens the step screen that lists the types.
        fragment.itemListener.onItemClick(1);
        assertEquals("com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentEntitiesFragment",
                shadowOf(activity).getNextStartedActivity().getStringExtra("class_name"));

        pickRouter(activity);
        answer(fragment, OrderStepType.ORDER_SALE_ACTION, action(71, 150000));
        await(() -> done.getVisibility() == View.VISIBLE);
        // The router has a guarantee for this condition and schema: its check shows the guarantee row.
        assertTrue(hasRow(fragment, 6));
        assertTrue(!hasRow(fragment, 7));
        fragment.itemListener.onCheckedChanged(6, true);
        assertTrue(hasRow(fragment, 7));

        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        DeviceInfo.Holder order = EventBus.getDefault().getStickyEvent(DeviceHolder.class).holder;
        assertEquals("Роутер", order.getDeviceInfo().getName());
        assertEquals(Long.valueOf(71), order.getDeviceInfo().getPriceVersion());
        assertEquals(150000L, order.getDevicePay().getCost());
        assertEquals("Роутер за рубль", order.getDevicePay().getActionName());
    }

    @Test
    public void anotherConditionDropsTheLaterChoicesAndAnUnknownVersionSendsNothing() throws Exception {
        FactoryActivity activity = open();
        EquipmentOrderFragment fragment = pickRouter(activity);
        View done = fragment.getView().findViewById(R.id.order_convert_done);
        answer(fragment, OrderStepType.ORDER_SALE_ACTION, action(71, 150000));
        await(() -> done.getVisibility() == View.VISIBLE);

        answer(fragment, OrderStepType.ORDER_CONDITION, condition(2));
        assertEquals(View.GONE, done.getVisibility());
        assertEquals(null, fragment.presenter.orderModel.saleSchema);
        assertEquals(null, fragment.presenter.orderModel.price);

        // A price version that no device has: the order is complete, but nothing is handed back.
        answer(fragment, OrderStepType.ORDER_SALE_TYPE, new SaleSchema(1, "Продажа", SaleSchema.Type.LUMP));
        answer(fragment, OrderStepType.ORDER_SALE_ACTION, action(99, 150000));
        await(() -> done.getVisibility() == View.VISIBLE);
        done.performClick();
        assertEquals(false, activity.isFinishing());
        assertEquals(null, EventBus.getDefault().getStickyEvent(DeviceHolder.class));
    }

    /** The type row's step screen lists the server's device types once each; the tapped one comes back to the order. */
    @Test
    public void theTypeIsPickedOnItsStepScreen() throws Exception {
        FactoryActivity activity = open();
        EquipmentOrderFragment fragment = (EquipmentOrderFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> fragment.presenter.devices != null);
        fragment.itemListener.onItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<? extends Activity> picker = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        androidx.recyclerview.widget.RecyclerView items = picker.get().findViewById(R.id.items_list);
        await(() -> items.getAdapter().getItemCount() == 2);
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 480, 3000);
        View router = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            if (String.valueOf(((android.widget.TextView) items.getChildAt(i).findViewById(android.R.id.text1)).getText()).startsWith("Роутер")) {
                router = items.getChildAt(i);
            }
        }
        router.performClick();
        assertTrue(picker.get().isFinishing());
        fragment.onActivityResult(1, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();
        assertEquals("Роутер", fragment.presenter.orderModel.equipmentType.getName());
        assertEquals(Long.valueOf(5), fragment.presenter.orderModel.equipmentType.getId());
    }
}
