package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import app.AppComponentHolder;
import app.presenter.RouteListFilter;
import app.ui.RouteMapScreen;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment;
import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.mapview.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The route list map (as the free route list's map button opens it: RouteMapScreen through
 * MainNavigator): the camera goes to the agent's location, the houses stand as placemarks, and a
 * tap on a house's placemark opens its card in the bottom sheet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class RouteListMapTest {

    private static void tap(MapView view, ScreenPoint at) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.getX(), at.getY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.getX(), at.getY(), 0));
    }

    @Test
    public void aTapOnAHousePlacemarkOpensItsCard() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.FUSED_PROVIDER);
        // A street away from the free house on Mira.
        here.setLatitude(55.8090);
        here.setLongitude(37.6370);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        waitUntil(AppComponentHolder.component.workerSessionRepositoryProvider.get().fetchWorkerDataFromNetwork()::isCompleted);
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        main.router.navigateTo(new RouteMapScreen(new RouteListFilter()));
        ShadowLooper.idleMainLooper();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RouteListMapFragment);
        RouteListMapFragment map = (RouteListMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The camera comes to the agent once the houses are loaded.
        waitUntil(() -> map.map.getCameraPosition().getZoom() == 13f);
        assertEquals(55.8090, map.map.getCameraPosition().getTarget().getLatitude(), 1e-6);

        MapView mapView = main.findViewById(R.id.map_view);
        tap(mapView, mapView.getMapWindow().worldToScreen(new Point(55.8100, 37.6380)));
        ShadowLooper.idleMainLooper();

        Intent sheetIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(BottomSheetActivity.class.getName(), sheetIntent.getComponent().getClassName());
        assertEquals(HouseCardDetailsFragment.class.getName(), sheetIntent.getStringExtra("class_name"));
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, sheetIntent).setup().get();
        TextView address = sheet.findViewById(R.id.addressView);
        waitUntil(() -> "ул. Мира, д. 101".equals(address.getText().toString()));
    }
}
