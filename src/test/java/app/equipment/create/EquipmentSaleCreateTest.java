package app.equipment.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity;
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.dialog.AlertDialogFragment;
import app.lorvolia.summary.SummaryFragment2;
import lorvolia.EquipmentListFragment;
import app.subscriber.SubscriberSearchAdapter;
import app.ui.holders.ItemHolder;
import app.ui.item.GenericValueItem;
import backend.Backend;
import backend.SalesApi;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SubscriptionServiceData;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchFragment2;
import equipment.orders.EquipmentSalesTest;

/**
 * The sale list's "new sale" button opens the new sale with its subscriber tab: the region of the
 * worker's only organisation region is chosen at once; a sale without a client completes the tab
 * and unlocks the equipment tab, whose "continue" refuses an empty device list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class EquipmentSaleCreateTest {

    private static List<String> values(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (GenericValueItem<?> item : ((SubscriberSearchAdapter) list.getAdapter()).getItems()) {
            texts.add(item.value instanceof ItemHolder.Model
                    ? ((ItemHolder.Model<?>) item.value).getTitle() + ": " + ((ItemHolder.Model<?>) item.value).getValue()
                    : String.valueOf(item.value));
        }
        return texts;
    }

    @Test
    public void newSaleFromTheSaleListTakesTheRegionAndASaleWithoutAClientUnlocksTheEquipment() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        AppComponentHolder.component.equipmentOrderStoreProvider.get().updateOrder(new EquipmentOrder());
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        EquipmentSalesTest.idle();
        main.router.navigateToType(NavItem.ItemType.EQUIPMENT_SALE);
        EquipmentSalesTest.idle();

        main.findViewById(R.id.button_new_order).performClick();
        EquipmentSalesTest.idle();
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(EquipmentOrderCreateFragment.class, host.getClass());
        ViewPager pager = host.requireView().findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());

        RecyclerView subscriber = pager.getChildAt(0).findViewById(R.id.recycler_view);
        EquipmentSalesTest.idleUntil(() -> values(subscriber).toString().contains("Москва"));
        assertTrue(values(subscriber).toString(), values(subscriber).contains("Регион: Москва"));
        assertEquals(false, ((EquipmentOrderCreateFragment) host).tabs.get(1).enabled);

        ((TextView) pager.getChildAt(0).findViewById(R.id.action)).performClick();
        EquipmentSalesTest.idle();
        assertTrue(((EquipmentOrderCreateFragment) host).tabs.get(0).selected);
        assertTrue(((EquipmentOrderCreateFragment) host).tabs.get(1).enabled);
    }

    /**
     * The subscriber tab's rows show; its client row opens the client search, and the client that
     * search hands back opens the devices tab; the tab strip switches the tabs.
     */
    @Test
    public void aClientPickedInTheClientSearchOpensTheDevicesTabAndTheTabsSwitch() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        AppComponentHolder.component.equipmentOrderStoreProvider.get().updateOrder(new EquipmentOrder());
        EquipmentOrderCreateFragment host = openNewSale();
        RecyclerView subscriber = host.viewPager.getChildAt(0).findViewById(R.id.recycler_view);
        EquipmentSalesTest.idleUntil(() -> values(subscriber).toString().contains("Москва"));
        assertTrue(subscriber.isShown());
        assertEquals(3, host.tabLayout.tabStrip.getChildCount());

        subscriber.findViewHolderForAdapterPosition(1).itemView.performClick();
        EquipmentSalesTest.idle();
        Fragment search = host.requireActivity().getSupportFragmentManager().findFragmentById(R.id.container);
        Address moscow = new Address();
        moscow.setRegion(new Region());
        moscow.getRegion().id = "7700000000000";
        FixClientInfo client = new com.google.gson.Gson().fromJson("{\"deviceNumber\":\"84951234567\",\"account\":\"77001234567\"}", FixClientInfo.class);
        // What the search's service choice hands on for the client found by its service number.
        ((ClientSearchFragment2) search).getPresenter().openSubscriptionService(new SubscriptionServiceData(
                new ClientSearchParams(ClientSearchMethod.SERVICE_NUMBER, "84951234567", moscow), client));
        EquipmentSalesTest.idle();

        assertEquals(host, host.requireActivity().getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals("84951234567", AppComponentHolder.component.equipmentOrderStoreProvider.get().getOrder().getClient().getDeviceNumber());
        assertEquals(1, host.viewPager.getCurrentItem());
        host.tabLayout.tabStrip.getChildAt(0).performClick();
        assertEquals(0, host.viewPager.getCurrentItem());
    }

    @Test
    public void aFailedWorkerDataLoadEndsTheSubscriberTabsLoading() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        AppComponentHolder.component.equipmentOrderStoreProvider.get().updateOrder(new EquipmentOrder());
        Backend.start().route("api/mobile/get.worker.data", call -> new Backend.Raw(503, "text/plain", new byte[0]));
        EquipmentOrderCreateFragment host = openNewSale();

        // The tab's loading ends under the error; no region row was loaded.
        assertEquals(android.view.View.GONE, host.viewPager.getChildAt(0).findViewById(R.id.progress_bar).getVisibility());
        assertEquals(0, ((RecyclerView) host.viewPager.getChildAt(0).findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** Opens the new sale from the sale list's button and returns its host. */
    static EquipmentOrderCreateFragment openNewSale() {
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        EquipmentSalesTest.idle();
        main.router.navigateToType(NavItem.ItemType.EQUIPMENT_SALE);
        EquipmentSalesTest.idle();
        main.findViewById(R.id.button_new_order).performClick();
        EquipmentSalesTest.idle();
        return (EquipmentOrderCreateFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void theSummarySendsTheSaleWithItsDevicesAndTheServerKeepsIt() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        WorkerInfo.OrganizationRegion moscow = new com.google.gson.Gson().fromJson(
                "{\"regId\":\"77\",\"kladr\":\"7700000000000\",\"name\":\"Москва\"}", WorkerInfo.OrganizationRegion.class);
        // The order as the subscriber and equipment tabs leave it: no client, the region, one device.
        DeviceEntity router = new DeviceEntity("ZX7007", 701L, "Роутер ZXHN H298A", new DeviceEntity.Model(11L, "ZXHN H298A"),
                null, new SaleSchema(1, "Продажа", SaleSchema.Type.LUMP), null, null, 71L, false);
        AppComponentHolder.component.equipmentOrderStoreProvider.get().updateOrder(
                new EquipmentOrder(moscow, null, true, List.of(router)));
        EquipmentOrderCreateFragment host = openNewSale();
        assertTrue(host.tabs.get(2).enabled);

        host.viewPager.setCurrentItem(2, false);
        EquipmentSalesTest.idle();
        SummaryFragment2 summary = null;
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof SummaryFragment2) summary = (SummaryFragment2) f;
        }
        int before = SalesApi.sales.size();
        summary.requireView().findViewById(R.id.action_button).performClick();
        SummaryFragment2 shown = summary;
        EquipmentSalesTest.idleUntil(() -> shown.getParentFragmentManager().findFragmentByTag("MessageDialog") != null);

        assertEquals(before + 1, SalesApi.sales.size());
        com.google.gson.JsonObject sale = SalesApi.sales.get(before);
        assertEquals("7700000000000", sale.get("regionId").getAsString());
        assertEquals("ZX7007", sale.getAsJsonArray("devices").get(0).getAsJsonObject().get("serialNumber").getAsString());
        AlertDialogFragment dialog = (AlertDialogFragment) summary.getParentFragmentManager().findFragmentByTag("MessageDialog");
        assertTrue(String.valueOf(dialog.requireArguments().getCharSequence("message_string")).contains("Продажа оформлена"));
    }

    @Test
    public void theEquipmentTabKeepsTheSummaryShutWhileNoDeviceIsChosen() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        AppComponentHolder.component.equipmentOrderStoreProvider.get().updateOrder(
                new EquipmentOrder(null, null, true, List.of()));
        EquipmentOrderCreateFragment host = openNewSale();
        host.viewPager.setCurrentItem(1, false);
        EquipmentSalesTest.idle();
        EquipmentListFragment equipment = null;
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof EquipmentListFragment) equipment = (EquipmentListFragment) f;
        }
        equipment.requireView().findViewById(R.id.text).performClick();
        EquipmentSalesTest.idle();

        assertEquals(1, host.viewPager.getCurrentItem());
        assertEquals(false, host.tabs.get(2).enabled);
        AlertDialogFragment dialog = (AlertDialogFragment) equipment.getParentFragmentManager().findFragmentByTag("MessageDialog");
        assertTrue(String.valueOf(dialog.requireArguments()), String.valueOf(dialog.requireArguments()).contains("Оборудование не выбрано"));
    }
}
