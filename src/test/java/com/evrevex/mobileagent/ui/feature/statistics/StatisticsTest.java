package com.evrevex.mobileagent.ui.feature.statistics;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.LongInterval;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.LinkedHashMap;
import java.util.Map;

import app.AppComponentHolder;
import app.dialog.IntervalPickerFragment;
import backend.Backend;

/** The statistics screen shows the server's order counts of the period as pie charts with legends. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that the back end starts before the app reads its address (o3.HostConfig)
@Config(instrumentedPackages = "backend")
public class StatisticsTest {

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    /** Opened as the app opens a fragment screen: FactoryActivity with its class name. */
    static FragmentActivity open(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", fragment.getName());
        return Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
    }

    /** Each card's title -> its legend as "status=count" lines. */
    static Map<String, String> cards(FragmentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        Map<String, String> cards = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            ViewGroup legend = card.findViewById(R.id.legend);
            StringBuilder rows = new StringBuilder();
            for (int j = 0; j < legend.getChildCount(); j++) {
                View row = legend.getChildAt(j);
                rows.append(((TextView) row.findViewById(R.id.tv_equipment_name)).getText()).append('=')
                        .append(((TextView) row.findViewById(R.id.tv_equipment_count)).getText()).append(';');
            }
            cards.put(String.valueOf(((TextView) card.findViewById(R.id.tv_equipment_name)).getText()), rows.toString());
        }
        return cards;
    }

    @Test
    public void showsTodaysCountsByOrderTypeAndStatus() throws Exception {
        FragmentActivity activity = open(StatisticsFragment.class);
        Map<String, String> cards = await(() -> {
            Map<String, String> shown = cards(activity);
            return shown.containsKey("Промокоды") ? shown : null;
        });
        // Two promo codes issued and one activated today; one sold and one returned device.
        assertTrue(cards.get("Промокоды"), cards.get("Промокоды").matches("[^=]+=2;[^=]+=1;"));
        assertTrue(cards.get("Оборудование"), cards.get("Оборудование").matches("[^=]+=1;[^=]+=1;"));
        assertTrue(cards.toString(), cards.containsKey("Продажи GSM") && cards.containsKey("Доставки"));
        // Each service type's card carries the order info's name of its service.
        assertTrue(cards.toString(), cards.keySet().containsAll(java.util.List.of("Wink ТВ Онлайн", "Мобильная связь", "Умный дом")));
        assertFalse(cards.toString(), cards.containsKey(""));
        TextView description = activity.findViewById(R.id.tvDescription);
        assertEquals(DateUtils.format(System.currentTimeMillis()), description.getText().toString());
    }

    /** Custom interval: the calendar item opens the interval sheet; its dates reload the counts. */
    @Test
    public void customIntervalFromTheSheetReloadsTheCounts() throws Exception {
        FragmentActivity activity = open(StatisticsFragment.class);
        await(() -> cards(activity).containsKey("Промокоды") ? true : null);
        StatisticsFragment fragment = (StatisticsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_calendar));
        IntervalPickerFragment sheet = await(() -> (IntervalPickerFragment) activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof IntervalPickerFragment).findFirst().orElse(null));
        await(() -> sheet.getView());
        // The start date picker answers 50 days back; the end stays today.
        long start = System.currentTimeMillis() - 50L * 24 * 3600 * 1000;
        sheet.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("millis", start));
        sheet.getView().findViewById(R.id.reset_button).performClick();

        // The older activated promo code and the older sale now count too; the tabs are off.
        Map<String, String> cards = await(() -> {
            Map<String, String> shown = cards(activity);
            return String.valueOf(shown.get("Промокоды")).matches("[^=]+=2;[^=]+=2;") ? shown : null;
        });
        assertTrue(cards.get("Оборудование"), cards.get("Оборудование").matches("[^=]+=2;[^=]+=1;"));
        assertEquals(DateUtils.format(DateUtils.startOfDay(new java.util.Date(start)).getTime()) + " - "
                + DateUtils.format(System.currentTimeMillis()), ((TextView) activity.findViewById(R.id.tvDescription)).getText().toString());
        assertFalse(fragment.tabLayout.isEnabled());
    }

    /** Detail: one order type's counts by category, as the list's card opens it. */
    @Test
    public void detailScreenShowsOneOrderTypeByCategory() throws Exception {
        // The promo codes' card in the dashboard's statistics opens their detail: today's codes by product.
        com.evrevex.mobileagent.ui.MainActivity list = com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest.mainScreen();
        list.router.navigateToType(com.evrevex.mobileagent.ui.NavItem.ItemType.STATS_MAIN);
        com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest.idle();
        ((RecyclerView) list.findViewById(R.id.content)).findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> cards(list).containsKey("Промокоды") ? true : null);
        RecyclerView cardsList = list.findViewById(R.id.list);
        for (int i = 0; i < cardsList.getChildCount(); i++) {
            View card = cardsList.getChildAt(i);
            if ("Промокоды".contentEquals(((TextView) card.findViewById(R.id.tv_equipment_name)).getText())) {
                card.findViewById(R.id.divider).performClick();
            }
        }
        Map<String, String> promos = await(() -> {
            Map<String, String> shown = cards(list);
            return shown.containsKey("Онлайн-кинотеатр") ? shown : null;
        });
        assertEquals(java.util.Set.of("Онлайн-кинотеатр", "Антивирус"), promos.keySet());
        assertTrue(promos.toString(), promos.get("Онлайн-кинотеатр").matches("[^=]+=1;[^=]+=1;"));
        assertTrue(promos.toString(), promos.get("Антивирус").matches("[^=]+=1;[^=]+=0;"));

        long now = System.currentTimeMillis();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", StatisticsDetailFragment.class.getName())
                .putExtra("order_type", 4)
                .putExtra("title", "Оборудование")
                .putExtra("interval", new LongInterval(now - 3600_000L, now + 3600_000L));
        FragmentActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        Map<String, String> cards = await(() -> {
            Map<String, String> shown = cards(activity);
            return shown.isEmpty() ? null : shown;
        });
        // The sold and the returned router of today; last month's sale is outside the period.
        assertEquals("[Роутеры]", cards.keySet().toString());
        assertTrue(cards.toString(), cards.get("Роутеры").matches("[^=]+=1;[^=]+=1;"));
    }
}
