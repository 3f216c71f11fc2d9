package app.equipment.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evrevex.mobileagent.R;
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
import app.subscriber.SubscriberSearchAdapter;
import app.ui.holders.ItemHolder;
import app.ui.item.GenericValueItem;
import backend.Backend;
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
}
