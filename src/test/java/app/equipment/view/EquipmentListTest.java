package app.equipment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.repository.ApplicationRepository;
import intents.FragmentIntents;
import interactor.EquipmentConfig;

/** The equipment of the application, as the configuration tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentListTest {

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

    private static List<String> rows(RecyclerView list) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.name);
            View title = list.getChildAt(i).findViewById(R.id.title);
            rows.add(((TextView) (name != null ? name : title)).getText().toString());
        }
        return rows;
    }

    @Test
    public void theApplicationsDevicesAreListedAndMoreAreOrdered() {
        ApplicationRepository repository = AppComponentHolder.component.applicationRepositoryProvider.get();
        NewApplication application = repository.application;
        application.getSelectedDevices().clear();
        application.getSelectedDevices().add(device(10, "Роутер", 150000));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        FragmentIntents.putFragment(EquipmentListFragment.class, bundle, "class_name", intent, bundle);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(List.of("Роутер", "Добавить оборудование"), rows(list));

        // "Add" opens the device order screen for the application.
        list.getChildAt(1).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderFragment2",
                order.getStringExtra("class_name"));
        assertEquals(EquipmentConfig.ORDER, order.getSerializableExtra("config"));

        // A device the order screen put into the application shows once the application is refreshed.
        application.getSelectedDevices().add(device(20, "Приставка", 99000));
        repository.refresh();
        List<String> shown = rows(list);
        assertEquals(3, shown.size());
        assertTrue(shown.toString(), shown.contains("Приставка"));
    }
}
