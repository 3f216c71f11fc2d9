package com.evrevex.mobileagent.ui.feature.statistics;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import app.AppComponentHolder;
import backend.Backend;

/** Job 1: the statistics screen shows the server's order counts of the period as pie charts with legends. */
@RunWith(RobolectricTestRunner.class)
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
        TextView description = activity.findViewById(R.id.tvDescription);
        assertEquals(com.evrevex.mobileagent.util.DateUtils.format(System.currentTimeMillis()), description.getText().toString());
    }
}
