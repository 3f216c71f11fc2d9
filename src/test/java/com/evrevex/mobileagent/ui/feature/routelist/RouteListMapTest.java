package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.documents.ui.ServiceTypeListFragment;
import app.presenter.RouteListFilter;
import app.ui.RouteMapScreen;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment;
import com.google.android.material.chip.Chip;
import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.mapview.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The route list map (as the free route list's map button opens it: RouteMapScreen through
 * MainNavigator): the camera goes to the agent's location, the houses stand as placemarks, a tap
 * on a house's placemark opens its card in the bottom sheet, and the status chip's choice filters
 * the placemarks; without the location the camera frames the houses until the location button gets
 * it; a cluster's tap zooms in to its houses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class RouteListMapTest {

    private static void tap(MapView view, ScreenPoint at) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.getX(), at.getY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.getX(), at.getY(), 0));
    }

    /** The device's location fix at the given point. */
    private static void simulateLocation(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.FUSED_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private static MainActivity openMap() throws Exception {
        waitUntil(AppComponentHolder.component.workerSessionRepositoryProvider.get().fetchWorkerDataFromNetwork()::isCompleted);
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        main.router.navigateTo(new RouteMapScreen(new RouteListFilter()));
        ShadowLooper.idleMainLooper();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RouteListMapFragment);
        return main;
    }

    private static RouteListMapFragment mapOf(MainActivity main) {
        return (RouteListMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The map at the agent's location (beside the given point), once the houses are loaded. */
    private static MainActivity openMapAt(double latitude, double longitude) throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        simulateLocation(latitude, longitude);
        MainActivity main = openMap();
        RouteListMapFragment map = mapOf(main);
        // The camera comes to the agent once the houses are loaded.
        waitUntil(() -> map.map.getCameraPosition().getZoom() == 13f);
        assertEquals(latitude, map.map.getCameraPosition().getTarget().getLatitude(), 1e-6);
        return main;
    }

    @Test
    public void aTapOnAHousePlacemarkOpensItsCard() throws Exception {
        // A street away from the free house on Mira.
        MainActivity main = openMapAt(55.8090, 37.6370);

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

    @Test
    public void theStatusChipLeavesOnlyTheChosenHousesOnTheMap() throws Exception {
        // Beside the assigned house on Tverskaya.
        MainActivity main = openMapAt(55.7640, 37.6040);
        MapView mapView = main.findViewById(R.id.map_view);
        Chip status = main.findViewById(R.id.filter_status);

        status.performClick();
        ShadowLooper.idleMainLooper();
        Intent sheetIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceTypeListFragment.class.getName(), sheetIntent.getStringExtra("class_name"));
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, sheetIntent).setup().get();
        RecyclerView options = sheet.findViewById(R.id.recycler_view);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView title = options.getChildAt(i).findViewById(android.R.id.text1);
            if (title != null && "Свободные".contentEquals(title.getText())) options.getChildAt(i).performClick();
        }
        sheet.findViewById(R.id.button_done).performClick();
        ShadowLooper.idleMainLooper();

        waitUntil(() -> "Свободные".contentEquals(status.getText()));
        assertTrue(status.isSelected());
        // The assigned house's placemark is gone: a tap there opens nothing.
        tap(mapView, mapView.getMapWindow().worldToScreen(new Point(55.7650, 37.6050)));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutTheLocationTheHousesAreFramedUntilTheLocationButtonGetsIt() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        MainActivity main = openMap();
        RouteListMapFragment map = mapOf(main);
        MapView mapView = main.findViewById(R.id.map_view);
        // No location: the camera frames the four houses.
        waitUntil(() -> map.map.getCameraPosition().getZoom() > 0f);
        for (Point house : new Point[] {new Point(55.7512, 37.6184), new Point(55.7650, 37.6050),
                new Point(55.7495, 37.5920), new Point(55.8100, 37.6380)}) {
            ScreenPoint at = mapView.getMapWindow().worldToScreen(house);
            assertTrue(at.getX() >= 0 && at.getX() <= mapView.getWidth());
            assertTrue(at.getY() >= 0 && at.getY() <= mapView.getHeight());
        }

        // The location button asks for the permission; once granted, the camera goes to the agent.
        main.findViewById(R.id.my_location_button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        simulateLocation(55.7600, 37.6100);
        int[] granted = new int[request.requestedPermissions.length];
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        waitUntil(() -> map.map.getCameraPosition().getZoom() == 13f);
        assertEquals(55.7600, map.map.getCameraPosition().getTarget().getLatitude(), 1e-6);
    }

    @Test
    public void aClusterTapZoomsInUntilItsHousesStandApart() throws Exception {
        // Beside the assigned house on Tverskaya; two steps out, the three central houses cluster.
        MainActivity main = openMapAt(55.7640, 37.6040);
        RouteListMapFragment map = mapOf(main);
        MapView mapView = main.findViewById(R.id.map_view);
        main.findViewById(R.id.zoom_out_button).performClick();
        main.findViewById(R.id.zoom_out_button).performClick();
        assertEquals(11f, map.map.getCameraPosition().getZoom(), 1e-6);

        // The cluster stands in the middle of its three houses.
        tap(mapView, mapView.getMapWindow().worldToScreen(new Point(55.7552, 37.6051)));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(map.map.getCameraPosition().getZoom() > 12f);

        tap(mapView, mapView.getMapWindow().worldToScreen(new Point(55.7650, 37.6050)));
        ShadowLooper.idleMainLooper();
        Intent sheetIntent = shadowOf(main).getNextStartedActivity();
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, sheetIntent).setup().get();
        TextView address = sheet.findViewById(R.id.addressView);
        waitUntil(() -> "ул. Тверская, д. 18".equals(address.getText().toString()));
    }
}
