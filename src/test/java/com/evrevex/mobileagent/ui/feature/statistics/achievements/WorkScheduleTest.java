package com.evrevex.mobileagent.ui.feature.statistics.achievements;

import static com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest.idle;
import static com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest.mainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.statistics.work_schedule.WorkScheduleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * The work schedule, from an agent's achievements: the month of the plan with each scheduled day
 * in its state's colour, worked days in the fact's.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkScheduleTest {

    @Test
    public void theAchievementsOpenTheMonthsScheduleColouredByDayState() {
        MainActivity main = mainScreen();
        main.router.navigateToType(NavItem.ItemType.STATS_MAIN);
        idle();
        ((RecyclerView) main.findViewById(R.id.content)).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        RecyclerView achievements = main.findViewById(R.id.dashboard_contentList);
        // The row under today's notice is the work schedule's.
        achievements.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class, next).setup().get();
        idle();
        WorkScheduleFragment schedule = (WorkScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        assertEquals(20, schedule.getDays().size());
        assertEquals(Integer.valueOf(R.color.blue_primary), schedule.getDays().get(today).getColor());
        assertEquals(Integer.valueOf(R.color.green_primary), schedule.getDays().get(today.minusDays(1)).getColor());
        assertNull(schedule.getDays().get(today.minusDays(6)));
        String month = activity.getResources().getStringArray(R.array.calendar_month_names)[today.getMonthValue() - 1];
        assertEquals(month.substring(0, 1).toUpperCase() + month.substring(1),
                ((TextView) activity.findViewById(R.id.calendar_title)).getText().toString());
        assertNotNull(((RecyclerView) activity.findViewById(R.id.calendar_view)).getAdapter());
    }
}
