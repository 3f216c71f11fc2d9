package com.evrevex.mobileagent.ui.feature.statistics.achievements;

import static com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest.idle;
import static com.evrevex.mobileagent.ui.feature.statistics.achievements.AchievementsAgentTest.rows;
import static com.evrevex.mobileagent.ui.feature.statistics.achievements.AchievementsAgentTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.statistics.achievements.agent.AchievementsAgentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.AppComponentHolder;
import app.achievements2.AchievementsSupervisorFragment;
import app.ui.adapter.DashboardAdapter;
import app.ui.item.GenericValueItem;
import com.evrevex.mobileagent.io.model.achievement.AgentModel;
import backend.Backend;

/**
 * A supervisor's report, from the dashboard: the team's agents and the team's goals of the day;
 * an agent's row opens that agent's achievements from the same report; the month tab gives the
 * share of the scheduled days worked.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsSupervisorTest {

    /** The supervisor's report as the dashboard opens it. */
    static MainActivity openReport() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("novice");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.router.navigateToType(NavItem.ItemType.STATS_MAIN);
        idle();
        RecyclerView dashboard = main.findViewById(R.id.content);
        // A supervisor's dashboard starts with its notice, then the statistics and the achievements.
        dashboard.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(AchievementsSupervisorFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        return main;
    }

    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    @Test
    public void theDashboardOpensTheTeamAndAnAgentsRowTheAgentsGoals() {
        MainActivity main = openReport();
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.container);
        List<String> team = rows(list);
        // One of the two agents is out in the field; the team's goals add up both agents' plans.
        assertTrue(team.toString(), team.contains("Агенты (В полях 1/2)"));
        assertTrue(team.toString(), team.contains("Интернет: 2 / 4"));
        assertTrue(team.toString(), team.contains("Поквартирный обход, ДХ: 24 / 40"));

        laidOut(list);
        // The agents are listed by name: the first row after the section's header is Агентов.
        int agentRow = team.indexOf("Агенты (В полях 1/2)") + 2;
        list.findViewHolderForAdapterPosition(agentRow).itemView.performClick();
        idle();
        assertEquals(AchievementsAgentFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        List<String> agent = rows(main.findViewById(R.id.dashboard_contentList));
        assertTrue(agent.toString(), agent.contains("Интернет: 1 / 2"));
    }

    @Test
    public void theAgentsHeaderFoldsTheAgentsAway() {
        MainActivity main = openReport();
        RecyclerView list = laidOut(main.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.container));
        int header = rows(list).indexOf("Агенты (В полях 1/2)");
        assertEquals(2, agents(list));
        list.findViewHolderForAdapterPosition(header).itemView.performClick();
        idle();
        // Folded: the header stays, its agents go; the team's goals are still shown.
        assertEquals(0, agents(laidOut(list)));
        assertTrue(rows(list).contains("Агенты (В полях 1/2)"));
        assertTrue(rows(list).contains("Интернет: 2 / 4"));
    }

    @Test
    public void theMonthTabShowsTheWorkedShareOfTheScheduledDays() {
        MainActivity main = openReport();
        RecyclerView list = laidOut(main.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.container));
        tabs(list).getTabAt(2).select();
        idle();
        // 10 of the team's 40 scheduled days are worked; the count bars keep "fact / plan".
        List<String> month = rows(list);
        assertTrue(month.toString(), month.contains("Соблюдение графика выходов: 25%"));
        assertTrue(month.toString(), month.contains("Поквартирный обход, ДХ: 200 / 800"));
    }

    @Test
    public void aMonthWithoutServiceOrdersShowsAConversionOfZero() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("novice");
        // The team's month asks for a conversion of half the orders, but its one agent has no internet order yet.
        Backend.start().route("api/mobile/get.territory.superviser.report", call -> new Backend.Raw(200, "application/json; charset=utf-8",
                ("{\"code\":0,\"data\":{\"flatPlanCount\":800,\"adPlanCount\":120,"
                        + "\"orders\":[{\"servicePlan\":\"conversion\",\"planConnections\":50}],"
                        + "\"workers\":[{\"workerId\":2001,\"worker\":\"Агентов Алексей\",\"schedule\":[],"
                        + "\"orders\":[{\"servicePlan\":\"home_internet\",\"plan\":30,\"fact\":0,\"planConnections\":15,\"factConnections\":0}]}]}}")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.router.navigateToType(NavItem.ItemType.STATS_MAIN);
        idle();
        ((RecyclerView) main.findViewById(R.id.content)).findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        RecyclerView list = laidOut(main.getSupportFragmentManager().findFragmentById(R.id.container).requireView().findViewById(R.id.container));
        tabs(list).getTabAt(2).select();
        idle();
        // No orders, so none became connections: the conversion is 0%.
        List<String> month = rows(list);
        assertTrue(month.toString(), month.contains("Конвертация (план: 50%): 0%"));
    }

    static int agents(RecyclerView list) {
        int count = 0;
        for (GenericValueItem<Object> item : ((DashboardAdapter) list.getAdapter()).getItems()) {
            if (item.value instanceof AgentModel) count++;
        }
        return count;
    }
}
