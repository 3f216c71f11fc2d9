package com.evrevex.mobileagent.ui.feature.equipment.order_eissd;

import static com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrder2Test.await;
import static com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrder2Test.named;
import static com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrder2Test.pick;
import static com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrder2Test.row;
import static com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrder2Test.texts;
import static com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrder2Test.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceModel;
import com.evrevex.mobileagent.newapp.SummaryTest;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.device.pricing.OrderDataSource;
import app.equipment.view.EquipmentListFragment;
import app.ui.adapters.OrderStepType;
import backend.Backend;
import intents.FragmentIntents;
import interactor.EquipmentConfig;

/**
 * The device order of the fixed-line application: its equipment
 * list's add row opens the order screen, a device typed, modelled, conditioned, schemed and priced
 * is saved into the application and shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentOrderApplicationTest {

    private final List<ActivityController<FactoryActivity>> opened = new ArrayList<>();

    @After
    public void closeTheScreens() {
        for (ActivityController<FactoryActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private FactoryActivity open(Intent intent) {
        ActivityController<FactoryActivity> controller = Robolectric.buildActivity(FactoryActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void aDeviceOrderedFromTheEquipmentListJoinsTheApplication() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        SummaryTest.drawUpApplication();
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        application.getSelectedDevices().clear();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        FragmentIntents.putFragment(EquipmentListFragment.class, bundle, "class_name", intent, bundle);
        FactoryActivity equipment = open(intent);
        RecyclerView devices = equipment.findViewById(R.id.list);
        row(devices, "Добавить оборудование").performClick();
        Intent next = shadowOf(equipment).getNextStartedActivity();
        assertEquals(EquipmentConfig.ORDER, next.getSerializableExtra("config"));
        FactoryActivity order = open(next);
        RecyclerView list = order.findViewById(R.id.list_view);
        waitUntil(() -> row(list, "Тип устройства") != null);

        OrderDataSource source = AppComponentHolder.component.dataSources().get("order");
        pick(order, list, "Тип устройства", OrderStepType.CATEGORY, named(await(source.searchDeviceCategories("", null)), "Роутеры"));
        pick(order, list, "Модель", OrderStepType.MODEL, named((List<DeviceModel>) await(source.loadDeviceModels(7)), "Роутер Wi-Fi 5"));
        pick(order, list, "Состояние", OrderStepType.CONDITION, named(await(source.loadConditions()), "Новое"));
        // Not a universal client: both schemas of the model stand, so none is taken; the row opens once they load.
        waitUntil(() -> row(list, "Схема продажи") != null && row(list, "Схема продажи").isEnabled());
        pick(order, list, "Схема продажи", OrderStepType.SALE_TYPE, named(await(source.loadSaleSchemas(101L, 0, null, false)), "Рассрочка"));
        pick(order, list, "Акция", OrderStepType.SALE_ACTION, named(await(source.loadSaleActions(101L, 0, 2, null, false)), "Роутер за рубль"));
        View save = order.findViewById(R.id.service_detail_action_button);
        waitUntil(() -> save.getVisibility() == View.VISIBLE);
        // The action's price for the schema: the first payment and the monthly fee.
        assertEquals("Стоимость: 1 р.\nЕжемесячно: 350 р./мес.|", texts(row(list, "Ежемесячно")));

        save.performClick();
        waitUntil(order::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        DeviceInfo.Holder device = application.getSelectedDevices().iterator().next();
        assertEquals("Роутер Wi-Fi 5", device.getDeviceInfo().getModelName());
        assertEquals("Рассрочка", device.getDevicePay().getTypeOfSale().getName());
        assertEquals(35000L, device.getDevicePay().getFee());
        // The list shows the application afresh with the device.
        waitUntil(() -> row(devices, "Роутеры (Новое)") != null);

        // Its row opens the order screen with the device as it was saved; a saved device is not saved again.
        row(devices, "Роутеры (Новое)").performClick();
        Intent again = shadowOf(equipment).getNextStartedActivity();
        assertEquals(device.getUuid(), again.getStringExtra("uuid"));
        FactoryActivity saved = open(again);
        RecyclerView rows = saved.findViewById(R.id.list_view);
        waitUntil(() -> row(rows, "Роутер за рубль") != null);
        assertTrue(texts(rows), texts(rows).contains("Роутеры||Модель|Роутер Wi-Fi 5||Состояние|Новое||Схема продажи|Рассрочка"));
        assertEquals(View.GONE, saved.findViewById(R.id.service_detail_action_button).getVisibility());
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof SaleSchema ? ((SaleSchema) item).getName() : ((SaleActionExtended) item).getName());
        }
        return names;
    }

    /**
     * The offline source's sale lists for the application: visible versions of the worker's channel
     * and the condition; a lump sum only for a universal client; each action once, priced under the
     * schema; the default price version first.
     */
    @Test
    public void theSaleListsFollowTheConditionTheSchemaAndTheClient() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        SummaryTest.drawUpApplication();
        OrderDataSource source = AppComponentHolder.component.dataSources().get("order");

        assertEquals(List.of("Продажа", "Рассрочка"), names(await(source.loadSaleSchemas(101L, 0, null, false))));
        assertEquals(List.of("Продажа"), names(await(source.loadSaleSchemas(101L, 0, null, true))));
        assertEquals(List.of(), await(source.loadSaleSchemas(101L, 2, null, false)));
        // Version 14 (action 32 under the sale) is not published.
        assertEquals(List.of("Без акции"), names(await(source.loadSaleActions(101L, 0, 1, null, false))));
        List<SaleActionExtended> instalments = await(source.loadSaleActions(101L, 0, 2, null, false));
        assertEquals(List.of("Без акции", "Роутер за рубль"), names(instalments));
        assertEquals(Long.valueOf(30000), instalments.get(0).getPrice().getFee());
        List<PriceVersion> versions = (List<PriceVersion>) await(source.loadSalePrices(101L, 0, 12, false));
        assertEquals(Long.valueOf(12), versions.get(0).getVersionId());
    }
}
