package com.evrevex.mobileagent.ui.feature.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrevex.mobileagent.io.model.mvno.StatusStats;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.LongInterval;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.AppComponentHolder;
import app.statistics.presentation.StatisticsView;
import app.ui.item.GenericValueItem;
import backend.Backend;
import bolts.Task;

/** The statistics presenter's rules: preset periods, partial failures, a custom range with a missing end. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that the back end starts before the app reads its address (o3.HostConfig)
@Config(instrumentedPackages = "backend")
public class StatisticsRulesTest {

    /** The screen's side of the presenter: what it was told last. */
    static final class Screen implements StatisticsView {
        List<GenericValueItem> data;
        final List<String> messages = new ArrayList<>();
        boolean error;
        String description;
        boolean custom;

        public void showLoading() { }
        public void showError() { error = true; }
        public void showMessage(String message) { messages.add(message); }
        public void showData(List<GenericValueItem> items) { data = items; }
        public void showRefreshing3(boolean refreshing) { }
        public void showPeriods(ArrayList periods) { }
        public void setSelectedPeriod(int position, String text, boolean isCustom) { description = text; custom = isCustom; }
        public void launchCalendar(LongInterval interval) { }
    }

    @Before
    public void setUp() {
        // The back end first: the app reads its address once per class loader, whatever the test order.
        Backend.start();
    }

    private static StatisticsPresenter presenter(Screen screen) {
        StatisticsPresenter presenter = AppComponentHolder.component.statisticsPresenterProvider.get();
        ((moxy.viewstate.MvpViewState<StatisticsView>) presenter.getViewState()).attachView(screen);
        return presenter;
    }

    @Test
    public void presetPeriodsCoverTheDayTheWeekAndTheMonth() {
        Calendar now = Calendar.getInstance();
        LongInterval day = StatisticsPresenter.intervalForPosition(0);
        assertEquals(DateUtils.startOfDay(now.getTime()).getTime(), (long) day.start);
        assertEquals(DateUtils.format(System.currentTimeMillis()), StatisticsPresenter.formatInterval(day));
        LongInterval week = StatisticsPresenter.intervalForPosition(1);
        assertEquals(7L * 24 * 3600 * 1000 - 1, week.end - week.start, 3600_000L);
        LongInterval month = StatisticsPresenter.intervalForPosition(2);
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(month.start);
        assertEquals(1, first.get(Calendar.DAY_OF_MONTH));
        assertTrue(StatisticsPresenter.formatInterval(month).contains(" - "));
    }

    @Test
    public void failedOrderStatsStillShowTheGsmSalesWithAMessage() {
        Screen screen = new Screen();
        StatisticsPresenter presenter = presenter(screen);
        Task<List<StatusStats>> gsm = Task.forResult(Collections.emptyList());
        presenter.showStats(Task.forResult(null), Task.forError(new Exception("down")), gsm, Task.forResult(new OrderInfoResponse()));
        assertFalse(screen.error);
        assertTrue(screen.messages.toString(), screen.messages.get(0).contains("заявок ФЛ"));
    }

    @Test
    public void bothStatsFailingShowsTheErrorView() {
        Screen screen = new Screen();
        StatisticsPresenter presenter = presenter(screen);
        Exception down = new Exception("down");
        Task<Void> joint = Task.whenAll(List.of(Task.forError(down)));
        presenter.showStats(joint, Task.forError(down), Task.forError(down), Task.forResult(new OrderInfoResponse()));
        assertTrue(screen.error);
        assertNull(screen.data);
        assertEquals(1, screen.messages.size());
    }

    @Test
    public void customRangeWithoutAnEndFallsBackToToday() {
        Screen screen = new Screen();
        StatisticsPresenter presenter = presenter(screen);
        presenter.selectedTab = 2;
        presenter.selectInterval(new LongInterval(0L, null));
        assertEquals(0, presenter.selectedTab);
        assertEquals(StatisticsPresenter.intervalForPosition(0), presenter.selectedInterval);
        assertFalse(screen.custom);
        presenter.selectInterval(new LongInterval(0L, System.currentTimeMillis()));
        assertTrue(screen.custom);
    }
}
