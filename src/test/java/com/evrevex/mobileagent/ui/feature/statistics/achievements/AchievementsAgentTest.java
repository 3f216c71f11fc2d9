package com.evrevex.mobileagent.ui.feature.statistics.achievements;

import static com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest.idle;
import static com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.charts.BarModel;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.statistics.achievements.agent.AchievementsAgentFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.DashboardAdapter;
import app.ui.item.GenericValueItem;
import backend.Backend;

/**
 * An active seller's achievements, from the dashboard: today's goals as bars of plan and fact from
 * the territory plan; the week's tab shows the week's.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsAgentTest {

    /** The screen's rows: texts as they are, each bar as "name: fact / plan". */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (GenericValueItem<Object> item : ((DashboardAdapter) list.getAdapter()).getItems()) {
            if (item.value instanceof List) {
                for (Object bar : (List<?>) item.value) {
                    rows.add(((BarModel) bar).getLegendItem().name + ": " + ((BarModel) bar).getLegendItem().value);
                }
            } else if (item.value instanceof CharSequence) {
                rows.add(item.value.toString());
            }
        }
        return rows;
    }

    static TabLayout tabs(View view) {
        if (view instanceof TabLayout) return (TabLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayout found = tabs(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theDashboardOpensTodaysGoalsAndTheWeekTabTheWeeks() {
        MainActivity main = mainScreen();
        main.router.navigateToType(NavItem.ItemType.STATS_MAIN);
        idle();
        RecyclerView dashboard = main.findViewById(R.id.content);
        dashboard.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(AchievementsAgentFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());

        RecyclerView list = main.findViewById(R.id.dashboard_contentList);
        List<String> day = rows(list);
        // Today's share of what is left of the month: 15 connections over 15 working days at a
        // conversion of one half are 2 orders a day; 300 flats left are 20 a day.
        assertTrue(day.toString(), day.contains("Интернет: 1 / 2"));
        assertTrue(day.toString(), day.contains("Поквартирный обход, ДХ: 12 / 20"));

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        tabs(list).getTabAt(1).select();
        idle();
        List<String> week = rows(list);
        // The week: seven planned working days, none worked yet; two days' orders times seven.
        assertTrue(week.toString(), week.contains("Выходы: 0 / 7"));
        assertTrue(week.toString(), week.contains("Интернет: 3 / 14"));
    }

    @Test
    public void aPlanTheServerRefusesShowsItsErrorInsteadOfTheGoals() {
        MainActivity main = mainScreen();
        Backend.start().route("api/mobile/get.territory.plan", call -> {
            throw new Backend.Fail(7, "План недоступен");
        });
        main.router.navigateToType(NavItem.ItemType.STATS_MAIN);
        idle();
        ((RecyclerView) main.findViewById(R.id.content)).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        TextView error = main.findViewById(R.id.dashboard_errorView);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("План недоступен", error.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.dashboard_contentList).getVisibility());
    }
}
