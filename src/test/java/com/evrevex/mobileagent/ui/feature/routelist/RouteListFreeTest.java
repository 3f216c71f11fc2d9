package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.presenter.RouteListFilter;
import app.routelist3.RouteListFreeFragment;
import app.routelist3.RouteListFreeModel;
import app.routelist3.RouteListFreeView;
import app.ui.FragmentScreen;
import backend.Backend;
import backend.RouteListApi;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The free route list (as the route list's "free addresses" action opens it): the free houses,
 * the search by address, and the map button that opens the map on the free houses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend", qualifiers = "w411dp-h2000dp")
public class RouteListFreeTest {

    private static View rowWithAddress(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.address);
            if (view != null && text.equals(view.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void freeHousesAreSearchedByAddressAndShownOnTheMap() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        waitUntil(AppComponentHolder.component.workerSessionRepositoryProvider.get().fetchWorkerDataFromNetwork()::isCompleted);
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        RouteListFreeFragment free = new RouteListFreeFragment();
        Bundle args = new Bundle();
        args.putString("class_name", RouteListFreeFragment.class.getName());
        free.setArguments(args);
        main.router.navigateToScreen(new FragmentScreen(free));
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.content);
        waitUntil(() -> rowWithAddress(list, "ул. Мира, д. 101") != null);

        MenuItem search = shadowOf(main).getOptionsMenu().findItem(R.id.menu_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setQuery("тверская", false);
        ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitUntil(() -> rowWithAddress(list, "ул. Мира, д. 101") == null);
        searchView.setQuery("мира", false);
        ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitUntil(() -> rowWithAddress(list, "ул. Мира, д. 101") != null);

        shadowOf(main).clickMenuItem(R.id.menu_map);
        ShadowLooper.idleMainLooper();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RouteListMapFragment);
        RouteListMapFragment map = (RouteListMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(RouteListFilter.StatusFilter.FREE, map.getPresenter().getState().getFilter().getStatus());
    }

    @Test
    public void aFailedLoadOfTheFreeHousesSaysWhy() throws Exception {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        waitUntil(AppComponentHolder.component.workerSessionRepositoryProvider.get().fetchWorkerDataFromNetwork()::isCompleted);
        backend.route("api/mobile/get.free.capacity", call -> new Backend.Raw(503, "text/plain", new byte[0]));
        try {
            String[] message = new String[1];
            AppComponentHolder.component.routeListFreePresenterProvider.get().attachView(new RouteListFreeView() {
                @Override public void showRefreshing3(boolean refreshing) { }
                @Override public void showMessage(String text) { message[0] = text; }
                @Override public void showLoading() { }
                @Override public void showModel(RouteListFreeModel model) { }
            });
            waitUntil(() -> message[0] != null);
        } finally {
            RouteListApi.register(backend);
        }
    }
}
