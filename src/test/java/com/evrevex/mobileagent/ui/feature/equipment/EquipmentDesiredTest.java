package com.evrevex.mobileagent.ui.feature.equipment;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.equipment.EquipmentState;
import com.evrevex.mobileagent.io.model.equipment.EquipmentType;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.AppComponentHolder;
import app.repository.EquipmentStateHolder;
import backend.Backend;
import model.values.DeviceHolder;

/** The desired equipment of the application being drawn up: list, add an ordered device, delete in action mode. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentDesiredTest {

    private NewApplication application;

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        application.getSelectedDevices().clear();
    }

    static DeviceInfo.Holder device(int id, String name, long cost) {
        DeviceInfo info = new DeviceInfo();
        info.setIdDevice(id);
        info.setName(name);
        info.setPriceVersion(7L);
        Price price = new Price();
        price.setSchemaType(SaleSchema.Type.LUMP);
        price.setCost(cost);
        DeviceInfo.DevicePay pay = new DeviceInfo.DevicePay();
        pay.setTypeOfSale(new DeviceInfo.TypeOfSale(1, "Продажа", SaleSchema.Type.LUMP));
        pay.setPrice(price);
        return new DeviceInfo.Holder(info, pay, null, 1);
    }

    private static EquipmentDesiredFragment open(boolean changeable) {
        EquipmentStateHolder states = AppComponentHolder.component.equipmentStateHolderProvider.get();
        EquipmentState state = new EquipmentState(new ArrayList<>(Collections.singletonList(EquipmentType.DESIRED)));
        state.setChangeable(Collections.singletonMap(EquipmentType.DESIRED, changeable));
        states.state = state;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", EquipmentDesiredFragment.class.getName());
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().visible().get();
        return (EquipmentDesiredFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static List<String> rows(EquipmentDesiredFragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.tv_equipment_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_equipment_count)).getText());
        }
        return names;
    }

    private static void longPress(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        float x = child.getLeft() + 10, y = child.getTop() + 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void listAddAndDeleteInActionMode() throws Exception {
        application.getSelectedDevices().add(device(10, "Роутер", 150000));
        application.getSelectedDevices().add(device(20, "Приставка", 99000));
        EquipmentDesiredFragment fragment = open(true);
        await(() -> rows(fragment).size() == 2);

        // The order screen hands a device back over the bus and finishes with RESULT_OK.
        EventBus.getDefault().postSticky(new DeviceHolder(device(10, "Роутер", 150000)));
        fragment.onActivityResult(3000, Activity.RESULT_OK, null);
        await(() -> rows(fragment).contains("Роутер 2 шт."));
        assertEquals(2, application.getSelectedDevices().size());

        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        longPress(list, 0);
        longPress(list, 1);
        assertEquals(2, fragment.selectionTracker.getSelection().size());
        assertEquals("Выбрано: 2", fragment.actionMode.getTitle().toString());

        fragment.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        await(() -> rows(fragment).isEmpty());
        assertTrue(application.getSelectedDevices().isEmpty());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.rv_empty).getVisibility());
    }

    @Test
    public void unchangeableListRefusesSelection() throws Exception {
        application.getSelectedDevices().add(device(10, "Роутер", 150000));
        EquipmentDesiredFragment fragment = open(false);
        await(() -> rows(fragment).size() == 1);
        longPress(fragment.getView().findViewById(R.id.rv_list), 0);
        assertFalse(fragment.selectionTracker.hasSelection());
        assertEquals(null, fragment.actionMode);
    }

    @Test
    public void devicesOfOneKeyMergeIntoOneRowAndAreDeletedTogether() throws Exception {
        // Same device, sale type, condition and price version; the initial fee tells them apart.
        DeviceInfo.Holder withFee = device(10, "Роутер", 150000);
        withFee.getDeviceInfo().setInitialFee(true);
        application.getSelectedDevices().add(device(10, "Роутер", 150000));
        application.getSelectedDevices().add(withFee);
        application.getSelectedDevices().add(device(20, "Приставка", 99000));
        EquipmentDesiredFragment fragment = open(true);
        await(() -> rows(fragment).size() == 2);
        assertTrue(rows(fragment).contains("Роутер 2 шт."));

        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        int row = rows(fragment).indexOf("Роутер 2 шт.");
        longPress(list, row);
        fragment.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        await(() -> rows(fragment).size() == 1);
        assertEquals("Приставка", application.getSelectedDevices().iterator().next().getDeviceInfo().getName());
    }
}
