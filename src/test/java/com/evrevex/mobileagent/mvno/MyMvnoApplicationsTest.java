package com.evrevex.mobileagent.mvno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.SearchFilter;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.ui.feature.mvno.my.MyApplicationsPresenter;
import com.evrevex.mobileagent.util.FilterPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.AppComponentHolder;
import app.mvno.applications.MyApplicationsView;
import backend.Backend;

/** The worker's MVNO applications, loaded from the server, searched and filtered by the saved filter. */
@RunWith(RobolectricTestRunner.class)
public class MyMvnoApplicationsTest {

    /** The screen's side of the presenter: what it was told last. */
    static final class Screen implements MyApplicationsView {
        List<Application> data;
        String query;
        boolean empty, emptySearch, error, created;
        String errorMessage;
        Message message;

        public void launchCreateApplication() { created = true; }
        public void showLoading() { }
        public void showError() { error = true; }
        public void showErrorMessage(String m) { errorMessage = m; }
        public void showCommonLoading(boolean loading) { }
        public void launchApplicationDetail(String appId, String title, boolean responseSent) { }
        public void showRefreshing(boolean refreshing) { }
        public void showData(String q, List applications) { query = q; data = new ArrayList<>(applications); emptySearch = false; }
        public void showEmpty() { empty = true; }
        public void showMessage(Message m) { message = m; }
        public void showEmptySearchResult() { emptySearch = true; data = null; }
    }

    private Backend backend;
    private final Screen screen = new Screen();

    @Before
    public void setUp() {
        backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    private MyApplicationsPresenter open() {
        MyApplicationsPresenter presenter = (MyApplicationsPresenter) AppComponentHolder.component.myApplicationsPresenterProvider.get();
        presenter.attachView(screen);
        return presenter;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void listsTheWorkersApplicationsAndSearchesThem() throws Exception {
        MyApplicationsPresenter presenter = open();
        await(() -> screen.data != null);
        // The other seller's application is not the worker's.
        assertEquals(2, screen.data.size());
        List<String> names = new ArrayList<>();
        for (Application application : screen.data) {
            names.add(application.getSubscriberData().getFullName() + " " + application.getSimCards().get(0).getFederalNumber());
        }
        assertTrue(names.toString(), names.contains("Смирнова Анна 9161234567"));

        screen.data = null;
        presenter.searchApplications("9037");
        await(() -> screen.data != null);
        assertEquals(1, screen.data.size());
        assertEquals("502", screen.data.get(0).getId());

        presenter.searchApplications("нет такого");
        await(() -> screen.emptySearch);
    }

    @Test
    public void savedFilterHidesStatusesAndRegisterChecksTheRight() throws Exception {
        SearchFilter filter = new SearchFilter();
        // 502 is done (state 7, ACCEPTED); 501 is new.
        filter.setStatusAccepted(false);
        FilterPrefs.saveToPrefs(RuntimeEnvironment.getApplication(), "pref_search_filters_sales", filter);
        MyApplicationsPresenter presenter = open();
        await(() -> screen.data != null);
        assertEquals(1, screen.data.size());
        assertEquals("501", screen.data.get(0).getId());

        presenter.registerForMvno();
        await(() -> screen.created || screen.message != null || screen.errorMessage != null);
        assertEquals(null, screen.errorMessage);
        assertTrue(screen.created);
    }

    @Test
    public void failedLoadShowsTheError() throws Exception {
        // A session the server doesn't know: the worker data and the list are refused.
        AppComponentHolder.component.userContextProvider.get().session = "expired";
        open();
        await(() -> screen.errorMessage != null);
        assertTrue(screen.error);
        assertEquals(null, screen.data);
    }
}
