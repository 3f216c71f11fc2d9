package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.routelist6.RouteListHouseRepository;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.routelist.house_stats.HouseStatsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A house in work shows its figures on its flat screen; they open the stats of the agent's houses
 * from the server, each house with its flats, processed flats and orders.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so every row of the short lists is laid out.
@Config(instrumentedPackages = "backend", qualifiers = "w411dp-h2000dp")
public class HouseStatsTest {

    private static View rowWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void aHouseInWorkOpensTheHousesStats() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        waitUntil(AppComponentHolder.component.workerSessionRepositoryProvider.get().fetchWorkerDataFromNetwork()::isCompleted);
        // Arbat's flat work is under way: flat 3 took an order.
        RouteListHouseRepository houses = AppComponentHolder.component.routeListHouseRepositoryProvider.get();
        bolts.Task<?> started = houses.startHouseProcessingAndRefresh("1003", null, null)
                .onSuccessTask(task -> houses.setFlatState("1003", "3", null, 1));
        waitUntil(started::isCompleted);
        assertTrue(started.getError() == null);

        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        main.router.navigateToType(NavItem.ItemType.ROUTE_LIST);
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.list);
        waitUntil(() -> rowWithText(list, R.id.address, "ул. Арбат, д. 20") != null);
        rowWithText(list, R.id.address, "ул. Арбат, д. 20").performClick();
        ShadowLooper.idleMainLooper();
        Intent sheetIntent = shadowOf(main).getNextStartedActivity();
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, sheetIntent).setup().get();
        TextView address = sheet.findViewById(R.id.addressView);
        waitUntil(() -> "ул. Арбат, д. 20".equals(address.getText().toString()));
        sheet.findViewById(R.id.actionButton).performClick();
        waitUntil(sheet::isFinishing);

        waitUntil(() -> main.findViewById(R.id.house_stats) != null
                && main.findViewById(R.id.house_stats).getVisibility() == View.VISIBLE);
        TextView figures = main.findViewById(R.id.house_stats);
        assertEquals("Всего квартир: 8\nОбработано: 1\nЗаявки: 1", figures.getText().toString());
        figures.performClick();

        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseStatsFragment);
        RecyclerView stats = main.findViewById(R.id.rv_list);
        waitUntil(() -> rowWithText(stats, R.id.title, "ул. Арбат, д. 20") != null);
        assertEquals("ул. Арбат, д. 20\nВсего квартир: 8\nОбработано: 1\nЗаявки: 1\n",
                texts(rowWithText(stats, R.id.title, "ул. Арбат, д. 20")));
        // Every assigned house: the three apartment houses and the private-sector group's two.
        assertEquals(5, stats.getAdapter().getItemCount());
    }
}
