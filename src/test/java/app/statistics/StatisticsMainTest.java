package app.statistics;

import static com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest.idle;
import static com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest.mainScreen;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest;
import com.evrevex.mobileagent.ui.feature.statistics.StatisticsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The drawer's statistics and achievements item (a worker with the territory right) opens the
 * dashboard, whose common statistics row opens the statistics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class StatisticsMainTest {

    @Test
    public void drawerOpensTheDashboardAndItsFirstRowTheStatistics() {
        MainActivity main = mainScreen();
        main.router.navigateToType(NavItem.ItemType.STATS_MAIN);
        idle();
        StatisticsMainFragment dashboard = (StatisticsMainFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        List<String> rows = PromoCodesTest.rows(dashboard.requireView(), R.id.content);
        assertEquals(2, rows.size());
        assertEquals(true, rows.get(0).contains("Общая статистика"));
        assertEquals(true, rows.get(1).contains("Достижения"));

        RecyclerView list = dashboard.requireView().findViewById(R.id.content);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(StatisticsFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }
}
