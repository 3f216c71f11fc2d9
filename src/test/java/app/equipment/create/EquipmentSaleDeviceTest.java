package app.equipment.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Barcode;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity;
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder;
import com.evrevex.mobileagent.net.entity.device.Device;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.barcode.BarcodeCaptureActivity;
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddAdapter;
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.navigation.Analytics;
import app.ui.adapters.FragmentParams;
import app.ui.adapters.OrderStepType;
import app.ui.holders.ItemHolder;
import app.ui.item.GenericValueItem;
import backend.Backend;
import equipment.orders.EquipmentSalesTest;
import lorvolia.EquipmentListFragment;

/**
 * The new sale's equipment tab: "add" opens the device screen; the device found by its serial
 * number brings the model's sale schemas from the server; with a schema picked, the only action
 * of that schema and its price come from the server too; "done" puts the device into the sale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class EquipmentSaleDeviceTest {

    /** The titles and values of the device screen's rows. */
    private static List<String> rows(EquipmentAddFragment fragment) {
        RecyclerView list = fragment.requireView().findViewById(R.id.list);
        List<String> texts = new ArrayList<>();
        for (Object o : ((EquipmentAddAdapter) list.getAdapter()).items) {
            Object value = ((GenericValueItem<?>) o).value;
            texts.add(value instanceof ItemHolder.Model
                    ? ((ItemHolder.Model<?>) value).getTitle() + ": " + ((ItemHolder.Model<?>) value).getValue()
                    : String.valueOf(value));
        }
        return texts;
    }

    /** Taps the row that carries the id (the step it opens). */
    private static void tapRow(EquipmentAddFragment fragment, int id) {
        RecyclerView list = fragment.requireView().findViewById(R.id.list);
        EquipmentAddAdapter adapter = (EquipmentAddAdapter) list.getAdapter();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((GenericValueItem<?>) adapter.items.get(i)).containsId(id)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + id + " in " + rows(fragment));
    }

    /** Taps a row of the new sale's equipment tab and opens the device screen it starts. */
    private static FactoryActivity openRow(int position) {
        EquipmentOrderCreateFragment host = EquipmentSaleCreateTest.openNewSale();
        host.viewPager.setCurrentItem(1, false);
        EquipmentSalesTest.idle();
        EquipmentListFragment equipment = null;
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof EquipmentListFragment) equipment = (EquipmentListFragment) f;
        }
        RecyclerView devices = equipment.requireView().findViewById(R.id.recycler_view);
        devices.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent opened = shadowOf(host.requireActivity()).getNextStartedActivity();
        assertEquals(EquipmentAddFragment.class.getName(), opened.getStringExtra("class_name"));
        return Robolectric.buildActivity(FactoryActivity.class, opened).setup().visible().get();
    }

    /** The agent's sale in Moscow with no devices yet; its first device row's screen opened. */
    private static FactoryActivity openMoscowSaleDevice() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        WorkerInfo.OrganizationRegion moscow = new Gson().fromJson(
                "{\"regId\":\"77\",\"kladr\":\"7700000000000\",\"name\":\"Москва\"}", WorkerInfo.OrganizationRegion.class);
        AppComponentHolder.component.equipmentOrderStoreProvider.get().updateOrder(new EquipmentOrder(moscow, null, true, List.of()));
        FactoryActivity activity = openRow(0);
        return activity;
    }

    @Test
    public void aDeviceFoundBySerialIsPricedByTheServerAndJoinsTheSale() {
        FactoryActivity activity = openMoscowSaleDevice();
        EquipmentAddFragment screen = (EquipmentAddFragment) activity.getSupportFragmentManager().getFragments().get(0);
        EquipmentSalesTest.idle();
        // The host's bar: the new device's title and the scan action.
        assertEquals(activity.getString(R.string.add_iptv_wlan_bs), activity.getToolbar().getTitle().toString());
        assertTrue(activity.getToolbar().getMenu().findItem(R.id.action_scan) != null);
        View done = screen.requireView().findViewById(R.id.action_sale);
        assertEquals(false, done.isEnabled());

        // The serial number row opens the serial search of the sale.
        tapRow(screen, 1);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(EquipmentAddFragment.SERIALS_FRAGMENT, search.getStringExtra("class_name"));
        assertEquals(OrderStepType.SERIAL, ((FragmentParams) search.getSerializableExtra("params")).stepType);

        // The serial search hands back the device it found, as its screen does.
        Device router = new Gson().fromJson("{\"seriesId\":\"ZX7007\",\"deviceId\":701,\"deviceName\":\"Роутер\","
                + "\"model\":{\"id\":101,\"name\":\"Роутер Wi-Fi 5\",\"condition\":0,\"conditionName\":\"Новое\"}}", Device.class);
        Analytics.INSTANCE.send(router, "SERIAL");
        EquipmentSalesTest.idleUntil(() -> rows(screen).contains("Способ приобретения: null"));
        // Model 101 is sold new through the agents' channel by two schemas: none is taken for the agent.
        assertEquals(2, screen.getPresenter().saleSchemas.size());
        assertEquals("Продажа", screen.getPresenter().saleSchemas.get(0).getName());
        assertTrue(rows(screen).toString(), rows(screen).contains("Серийный номер: ZX7007"));

        // The schema picked: its only action and price come from the server.
        Analytics.INSTANCE.send(new SaleSchema(1, "Продажа", SaleSchema.Type.LUMP), "SALE_TYPE");
        EquipmentSalesTest.idleUntil(done::isEnabled);
        assertTrue(rows(screen).toString(), rows(screen).contains("Акция: Без акции"));
        assertEquals(Long.valueOf(350000), screen.getPresenter().device.getPrice().getCost());
        assertEquals(Long.valueOf(11), screen.getPresenter().device.getPriceVersion());

        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        EquipmentSalesTest.idleUntil(() -> !AppComponentHolder.component.equipmentOrderStoreProvider.get().getOrder().getDevices().isEmpty());
        List<DeviceEntity> sold = AppComponentHolder.component.equipmentOrderStoreProvider.get().getOrder().getDevices();
        assertEquals(1, sold.size());
        assertEquals("ZX7007", sold.get(0).getSerialNumber());
        assertEquals("Без акции", sold.get(0).getSaleAction().getName());
        assertEquals(SaleSchema.Type.LUMP, sold.get(0).getSaleType().getType());
    }

    @Test
    public void anotherSchemaPickedDropsTheActionAndPriceVersionOfTheFirst() {
        FactoryActivity activity = openMoscowSaleDevice();
        EquipmentAddFragment screen = (EquipmentAddFragment) activity.getSupportFragmentManager().getFragments().get(0);
        EquipmentSalesTest.idle();
        Analytics.INSTANCE.send(new Gson().fromJson("{\"seriesId\":\"ZX7007\",\"deviceId\":701,\"deviceName\":\"Роутер\","
                + "\"model\":{\"id\":101,\"name\":\"Роутер Wi-Fi 5\",\"condition\":0,\"conditionName\":\"Новое\"}}", Device.class), "SERIAL");
        EquipmentSalesTest.idleUntil(() -> rows(screen).contains("Способ приобретения: null"));
        Analytics.INSTANCE.send(new SaleSchema(1, "Продажа", SaleSchema.Type.LUMP), "SALE_TYPE");
        EquipmentSalesTest.idleUntil(() -> rows(screen).contains("Акция: Без акции"));

        // Installments have two actions of their own: none is taken, and the sale's is not kept.
        Analytics.INSTANCE.send(new SaleSchema(2, "Рассрочка", SaleSchema.Type.MOUNTLY), "SALE_TYPE");
        EquipmentSalesTest.idle();
        assertTrue(rows(screen).toString(), rows(screen).contains("Акция: null"));
        assertEquals(null, screen.getPresenter().device.getPriceVersion());
    }

    @Test
    public void aSerialTypedOnTheSerialSearchFindsTheDeviceAndThePickComesBackToTheSale() {
        FactoryActivity activity = openMoscowSaleDevice();
        EquipmentAddFragment screen = (EquipmentAddFragment) activity.getSupportFragmentManager().getFragments().get(0);
        EquipmentSalesTest.idle();
        tapRow(screen, 1);
        FactoryActivity search = Robolectric.buildActivity(FactoryActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().visible().get();
        View serials = search.getSupportFragmentManager().getFragments().get(0).requireView();
        ((android.widget.EditText) serials.findViewById(R.id.et_search_query)).setText("ZX7007");
        RecyclerView found = serials.findViewById(R.id.items_list);
        EquipmentSalesTest.idleUntil(() -> found.getAdapter().getItemCount() == 1 && found.findViewHolderForAdapterPosition(0) != null);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("ZX7007", ((Device) shadowOf(search).getResultIntent().getSerializableExtra("payload")).getSeriesId());
        EquipmentSalesTest.idleUntil(() -> rows(screen).contains("Серийный номер: ZX7007"));
        search.finish();
        activity.finish();
    }

    @Test
    public void aUsedDeviceHasOneSchemaAndOneActionSoTheyAreTakenAtOnce() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        WorkerInfo.OrganizationRegion moscow = new Gson().fromJson(
                "{\"regId\":\"77\",\"kladr\":\"7700000000000\",\"name\":\"Москва\"}", WorkerInfo.OrganizationRegion.class);
        AppComponentHolder.component.equipmentOrderStoreProvider.get().updateOrder(new EquipmentOrder(moscow, null, true, List.of()));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", EquipmentAddFragment.class.getName()).putExtra("nav_type", 1);
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().visible().get();
        EquipmentAddFragment screen = (EquipmentAddFragment) activity.getSupportFragmentManager().getFragments().get(0);
        EquipmentSalesTest.idle();
        View done = screen.requireView().findViewById(R.id.action_sale);

        // Used (condition 1): one published version of the channel, sold only outright.
        Device used = new Gson().fromJson("{\"seriesId\":\"ZX7010\",\"deviceId\":701,\"deviceName\":\"Роутер\","
                + "\"model\":{\"id\":101,\"name\":\"Роутер Wi-Fi 5\",\"condition\":1,\"conditionName\":\"Б/у\"}}", Device.class);
        Analytics.INSTANCE.send(used, "SERIAL");
        EquipmentSalesTest.idleUntil(done::isEnabled);
        assertEquals(1, screen.getPresenter().saleSchemas.size());
        assertTrue(rows(screen).toString(), rows(screen).contains("Способ приобретения: Продажа"));
        assertTrue(rows(screen).toString(), rows(screen).contains("Акция: Без акции"));
        assertEquals(Long.valueOf(150000), screen.getPresenter().device.getPrice().getCost());
        assertEquals(Long.valueOf(13), screen.getPresenter().device.getPriceVersion());
    }

    @Test
    public void aDeviceOfTheSaleOpensReadOnlyAndIsSavedInItsPlace() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        WorkerInfo.OrganizationRegion moscow = new Gson().fromJson(
                "{\"regId\":\"77\",\"kladr\":\"7700000000000\",\"name\":\"Москва\"}", WorkerInfo.OrganizationRegion.class);
        DeviceEntity router = new DeviceEntity("ZX7007", 701L, "Роутер", new DeviceEntity.Model(101L, "Роутер Wi-Fi 5"),
                null, new SaleSchema(1, "Продажа", SaleSchema.Type.LUMP), null, null, 11L, false);
        AppComponentHolder.component.equipmentOrderStoreProvider.get().updateOrder(new EquipmentOrder(moscow, null, true, List.of(router)));
        FactoryActivity activity = openRow(0);
        EquipmentAddFragment screen = (EquipmentAddFragment) activity.getSupportFragmentManager().getFragments().get(0);
        EquipmentSalesTest.idle();
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.action_sale).getVisibility());
        assertTrue(rows(screen).toString(), rows(screen).contains("Серийный номер: ZX7007"));
        // Its rows are shown only: the serial row takes no tap.
        RecyclerView list = screen.requireView().findViewById(R.id.list);
        assertEquals(false, list.findViewHolderForAdapterPosition(0).itemView.isClickable());

        screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_save));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<DeviceEntity> sold = AppComponentHolder.component.equipmentOrderStoreProvider.get().getOrder().getDevices();
        assertEquals(1, sold.size());
        assertEquals("ZX7007", sold.get(0).getSerialNumber());
    }

    @Test
    public void aScannedCodeOpensTheSerialSearchWithIt() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        AppComponentHolder.component.equipmentOrderStoreProvider.get().updateOrder(new EquipmentOrder(null, null, true, List.of()));
        FactoryActivity activity = openRow(0);
        EquipmentAddFragment screen = (EquipmentAddFragment) activity.getSupportFragmentManager().getFragments().get(0);
        EquipmentSalesTest.idle();

        screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_scan));
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(BarcodeCaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barcode", new Barcode("ZX7007")));

        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(EquipmentAddFragment.SERIALS_FRAGMENT, search.getStringExtra("class_name"));
        FragmentParams params = (FragmentParams) search.getSerializableExtra("params");
        assertEquals(OrderStepType.SERIAL, params.stepType);
        assertEquals("ZX7007", params.query);
    }
}
