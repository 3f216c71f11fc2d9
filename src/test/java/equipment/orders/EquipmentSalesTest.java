package equipment.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.net.entity.device.DeviceOrder;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.equipment_sale.orderdetails.EquipmentOrderDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.di.orderdetails.ListItemAdapter;
import app.ui.item.GenericValueItem;
import backend.Backend;

/**
 * The drawer's equipment sale item opens the agent's sales of the last 30 days from the back end,
 * the search narrows them, and a tap opens the sale's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class EquipmentSalesTest {

    public static void idle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles until the server's answer is shown (one minute at most on a loaded machine). */
    public static void idleUntil(java.util.function.BooleanSupplier shown) {
        for (int i = 0; i < 60 && !shown.getAsBoolean(); i++) {
            idle();
        }
    }

    /** The models of the order rows in the list (under their day headers). */
    private static List<String> rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        List<String> titles = new ArrayList<>();
        for (app.ui.item.GenericValueItem<?> item : ((OrdersAdapter) list.getAdapter()).getItems()) {
            if (item.viewType == 1) titles.add(((DeviceOrder) item.value).getModelName());
        }
        return titles;
    }

    /** The drawer's equipment sales of the agent, once the server's answer is shown. */
    private static MainActivity openSales() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        idle();

        main.router.navigateToType(NavItem.ItemType.EQUIPMENT_SALE);
        idle();
        idleUntil(() -> !rows(main).isEmpty());
        return main;
    }

    @Test
    public void drawerOpensTheAgentsSalesOfThePeriodSearchFiltersThemAndATapShowsOne() {
        MainActivity main = openSales();
        assertEquals(EquipmentOrdersFragment.class,
                main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        // Only the agent's own sales of the last 30 days, newest first (not the 90-day-old one, not
        // another worker's).
        assertEquals(List.of("Роутер ZXHN H298A", "ТВ-приставка SML-482", "Роутер Sercomm RV6699"), rows(main));

        SearchView search = (SearchView) main.getToolbar().getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("роутер", false);
        idle();
        assertEquals(List.of("Роутер ZXHN H298A", "Роутер Sercomm RV6699"), rows(main));

        search.setQuery("рассрочка", false);
        idle();
        assertEquals(List.of("ТВ-приставка SML-482"), rows(main));

        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(EquipmentOrderDetailsFragment.class,
                main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        RecyclerView details = main.findViewById(R.id.container).findViewById(R.id.recycler_view);
        idleUntil(() -> !((ListItemAdapter) details.getAdapter()).getItems().isEmpty());
        List<String> texts = new ArrayList<>();
        for (GenericValueItem<Object> item : ((ListItemAdapter) details.getAdapter()).getItems()) {
            if (item.value != null) texts.add(item.value.toString());
        }
        assertTrue(texts.toString(), texts.contains("Статус: Продано"));
        assertTrue(texts.toString(), texts.contains("Лицевой счёт: 1200502"));
        assertTrue(texts.toString(), texts.contains("Серийный номер: SM2002"));
    }

    @Test
    public void theSearchTypedStaysWhenTheMenuIsRebuilt() {
        MainActivity main = openSales();
        main.getToolbar().getMenu().findItem(R.id.action_search).expandActionView();
        ((SearchView) main.getToolbar().getMenu().findItem(R.id.action_search).getActionView()).setQuery("роутер", false);
        idle();
        // A new interval filter rebuilds the menu while the search is open.
        main.invalidateOptionsMenu();
        idle();
        SearchView search = (SearchView) main.getToolbar().getMenu().findItem(R.id.action_search).getActionView();
        assertEquals("роутер", search.getQuery().toString());
        assertEquals(List.of("Роутер ZXHN H298A", "Роутер Sercomm RV6699"), rows(main));
    }
}
