package com.evrevex.mobileagent.ui.feature.routelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.AppComponentHolder;
import app.housecard.HouseCardDetailsViewState;
import app.presenter.RouteListFilter;
import app.routelist4.HouseItem;
import app.routelist4.HouseListView;
import app.ui.item.GenericValueItem;
import backend.Backend;
import backend.RouteListApi;

import com.evrevex.mobileagent.ui.feature.routelist.routelist_list.RouteListLisPresenter;
import com.google.android.gms.internal.measurement.Z6_2;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The route list's houses without the location permission, and a failed load (RouteListScreenTest runs the list itself). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class RouteListByDistanceTest {

    /** What the list view was last given. */
    static final class ListView implements HouseListView {
        HouseCardDetailsViewState summary;
        String error;
        Z6_2 state;

        @Override public void showState(Z6_2 state) { this.state = state; }
        @Override public void showRefreshing3(boolean refreshing) { }
        @Override public void showError(String error) { this.error = error; }
        @Override public void showProgress() { }
        @Override public void showSummary(HouseCardDetailsViewState state) { summary = state; }
    }

    private Backend backend;

    @Before
    public void signIn() {
        backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    private static ListView open() throws InterruptedException {
        RouteListLisPresenter presenter = AppComponentHolder.component.routeListListPresenterFactoryProvider.get()
                .create(new RouteListFilter());
        ListView view = new ListView();
        presenter.attachView(view);
        for (int i = 0; i < 300 && view.summary == null && view.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view;
    }

    @Test
    public void withoutLocationPermissionTheListHasNoDistances() throws Exception {
        ListView view = open();

        assertNull(view.error);
        assertEquals(4, view.summary.items.size());
        for (GenericValueItem<?> item : view.summary.items) {
            assertNull(((HouseItem) item.value).getDistance());
        }
    }

    @Test
    public void aFailedLoadShowsTheErrorStateAndAMessage() throws Exception {
        backend.route("api/mobile/get.free.capacity", call -> new Backend.Raw(503, "text/plain", new byte[0]));
        try {
            ListView view = open();

            assertNull(view.summary);
            assertNotNull(view.error);
            assertEquals(view.error, view.state.message);
        } finally {
            RouteListApi.register(backend);
        }
    }
}
