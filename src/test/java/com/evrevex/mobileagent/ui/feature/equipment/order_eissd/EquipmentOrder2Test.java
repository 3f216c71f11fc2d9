package com.evrevex.mobileagent.ui.feature.equipment.order_eissd;

import com.evrevex.mobileagent.delivery.DeliveryOrderSaveTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceModel;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.NewTransferActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.AppComponentHolder;
import app.device.pricing.OrderDataSource;
import app.navigation.Analytics;
import app.ui.adapters.FragmentParams;
import app.ui.adapters.OrderStepType;
import backend.Backend;
import bolts.Task;
import interactor.EquipmentConfig;

/**
 * The EISSD device order as the delivery application's devices tab opens it: type,
 * model, condition, sale schema and action picked, the price shown, the device saved into the
 * application.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentOrder2Test {

    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static <T> T await(Task<T> task) {
        waitUntil(task::isCompleted);
        return task.getResult();
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The row that shows the text, laid out as on a phone. */
    static View row(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row; the step screen it opens is asked for the step and answers with the pick. */
    static void pick(FactoryActivity order, RecyclerView list, String title, OrderStepType step, Object picked) {
        row(list, title).performClick();
        Intent picker = shadowOf(order).getNextStartedActivity();
        assertEquals(step, ((FragmentParams) picker.getSerializableExtra("params")).stepType);
        Analytics.INSTANCE.send(picked, step.name());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the row; on the step screen it opens (the real picker), taps the entry with the name
     * (the last of the path: on the type's tree the entries before it are opened first).
     */
    @SuppressWarnings("unchecked")
    private static void pickOnScreen(FactoryActivity order, RecyclerView list, String title, String... path) throws Exception {
        row(list, title).performClick();
        Intent intent = shadowOf(order).getNextStartedActivity();
        ActivityController<? extends Activity> picker = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        // The entity picker's list, or the sale action picker's.
        RecyclerView items = picker.get().findViewById(R.id.items_list) != null
                ? picker.get().findViewById(R.id.items_list) : picker.get().findViewById(R.id.rv_content);
        String name = path[path.length - 1];
        for (String group : Arrays.asList(path).subList(0, path.length - 1)) {
            waitUntil(() -> row(items, group) != null);
            assertEquals(null, row(items, name));
            row(items, group).findViewById(R.id.btn_expand).performClick();
        }
        waitUntil(() -> row(items, name) != null);
        row(items, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        picker.pause().stop().destroy();
    }

    static <T> T named(List<T> items, String name) {
        for (T item : items) {
            if (name.equals(nameOf(item))) {
                return item;
            }
        }
        throw new AssertionError(name + " not in " + items);
    }

    private static String nameOf(Object item) {
        if (item instanceof DeviceCategory) return ((DeviceCategory) item).getName();
        if (item instanceof DeviceModel) return ((DeviceModel) item).getModelName();
        if (item instanceof Condition) return ((Condition) item).getName();
        if (item instanceof SaleSchema) return ((SaleSchema) item).getName();
        return ((SaleActionExtended) item).getName();
    }

    private static ActivityController<NewTransferActivity> tabsController;

    /** The tabs leave the event bus, as when the application is closed (the bus outlives the test). */
    @After
    public void closeTheTabs() {
        tabsController.pause().stop().destroy();
    }

    /** The delivery application of a Moscow address; its devices tab's add row opens the order screen. */
    private static FactoryActivity openOrder() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        DeliveryApplication application = DeliveryApplication.getInstance();
        application.clearAll();
        DeliveryOrderSaveTest.moscowAddress(application);

        tabsController = Robolectric.buildActivity(NewTransferActivity.class).setup();
        Activity tabs = tabsController.get();
        waitUntil(() -> tabs.getWindow().getDecorView().findViewWithTag("newItem") != null);
        tabs.getWindow().getDecorView().findViewWithTag("newItem").performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EquipmentOrderFragment2.class.getName(), intent.getStringExtra("class_name"));
        assertEquals(EquipmentConfig.DELIVERY, intent.getSerializableExtra("config"));
        FactoryActivity order = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        waitUntil(() -> row(order.findViewById(R.id.list_view), "Тип устройства") != null);
        return order;
    }

    /** Each row opens its step screen; the pick is one of the lists the step screen shows. */
    public static void pickTheRouter(FactoryActivity order) {
        RecyclerView list = order.findViewById(R.id.list_view);
        OrderDataSource source = AppComponentHolder.component.dataSources().get("delivery");
        pick(order, list, "Тип устройства", OrderStepType.CATEGORY,
                named(await(source.searchDeviceCategories("", null)), "Роутеры"));
        pick(order, list, "Модель", OrderStepType.MODEL, named((List<DeviceModel>) await(source.loadDeviceModels(7)), "Роутер Wi-Fi 5"));
        pick(order, list, "Состояние", OrderStepType.CONDITION, named(await(source.loadConditions()), "Б/у"));
        // The data source takes the model's only schema for the agent; the row opens once the schemas load.
        waitUntil(() -> row(list, "Схема продажи") != null && row(list, "Схема продажи").isEnabled());
        pick(order, list, "Схема продажи", OrderStepType.SALE_TYPE, named(await(source.loadSaleSchemas(101L, 1, null, true)), "Продажа"));
        // The schema's only action is taken by the data source; its price comes with the action picked.
        waitUntil(() -> texts(list).contains("Акция|Без акции"));
        pick(order, list, "Акция", OrderStepType.SALE_ACTION, named(await(source.loadSaleActions(101L, 1, 1, null, true)), "Без акции"));
        waitUntil(() -> order.findViewById(R.id.service_detail_action_button).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDevicePickedOnTheOrderScreenJoinsTheDeliveryApplication() {
        FactoryActivity order = openOrder();
        RecyclerView list = order.findViewById(R.id.list_view);
        View save = order.findViewById(R.id.service_detail_action_button);
        assertEquals(View.GONE, save.getVisibility());
        pickTheRouter(order);
        // The action's price for the schema: a lump sum.
        assertEquals("К оплате: 1500 р.|", texts(row(list, "К оплате")));

        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        assertTrue(order.isFinishing());
        OrderDevice device = DeliveryApplication.getInstance().getChooseDevices().get(0);
        assertEquals("Роутер Wi-Fi 5", device.getName());
        assertEquals("Продажа", device.getSchema().getName());
        assertEquals(150000L, device.getCost());
    }

    @Test
    public void anotherConditionDropsTheSaleAndItsPrice() {
        FactoryActivity order = openOrder();
        RecyclerView list = order.findViewById(R.id.list_view);
        pickTheRouter(order);

        // The new condition has no price versions: the schema, action and price are gone, save hides.
        pick(order, list, "Состояние", OrderStepType.CONDITION,
                named(await(AppComponentHolder.component.dataSources().get("delivery").loadConditions()), "Восстановленное"));
        waitUntil(() -> order.findViewById(R.id.service_detail_action_button).getVisibility() == View.GONE);
        assertTrue(texts(list), texts(list).contains("Схема продажи|||Акция|||"));
        assertEquals(null, row(list, "К оплате"));
        assertTrue(DeliveryApplication.getInstance().getChooseDevices().isEmpty());
    }

    @Test
    public void theTypeModelConditionSchemaAndActionArePickedOnTheirStepScreens() throws Exception {
        FactoryActivity order = openOrder();
        RecyclerView list = order.findViewById(R.id.list_view);
        // The types' tree shows its groups; the group opens to its types.
        pickOnScreen(order, list, "Тип устройства", "Оборудование", "Роутеры");
        assertTrue(texts(list), texts(list).contains("Тип устройства|Роутеры|"));
        pickOnScreen(order, list, "Модель", "Роутер Wi-Fi 5");
        pickOnScreen(order, list, "Состояние", "Б/у");
        waitUntil(() -> row(list, "Схема продажи") != null && row(list, "Схема продажи").isEnabled());
        pickOnScreen(order, list, "Схема продажи", "Продажа");
        waitUntil(() -> texts(list).contains("Акция|Без акции"));
        pickOnScreen(order, list, "Акция", "Без акции");
        waitUntil(() -> order.findViewById(R.id.service_detail_action_button).getVisibility() == View.VISIBLE);
        assertTrue(texts(list), texts(list).contains("Модель|Роутер Wi-Fi 5|") && texts(list).contains("Состояние|Б/у|"));
        assertEquals("К оплате: 1500 р.|", texts(row(list, "К оплате")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTypedNameOpensTheGroupOfTheTypeFound() throws Exception {
        FactoryActivity order = openOrder();
        row(order.findViewById(R.id.list_view), "Тип устройства").performClick();
        Intent intent = shadowOf(order).getNextStartedActivity();
        ActivityController<? extends Activity> picker = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        RecyclerView items = picker.get().findViewById(R.id.items_list);
        waitUntil(() -> row(items, "Оборудование") != null);
        ((EditText) picker.get().findViewById(R.id.et_search_query)).setText("Роут");
        // The found type comes with its group, opened; the group's other type is not found.
        waitUntil(() -> row(items, "Роутеры") != null);
        assertTrue(texts(items), row(items, "Оборудование") != null && row(items, "ТВ-приставки") == null);
        picker.pause().stop().destroy();
    }
}
