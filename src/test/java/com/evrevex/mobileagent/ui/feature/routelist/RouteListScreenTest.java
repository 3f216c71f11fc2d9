package com.evrevex.mobileagent.ui.feature.routelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.presenter.RouteListFilter;
import app.ui.ActionScreen;
import backend.Backend;
import backend.RouteListApi;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The route list screen as the map's list button opens it on the main screen: the houses nearest
 * first; a house's card opens in the bottom sheet, and a free house is taken into the ticked work
 * on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class RouteListScreenTest {

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void nearestFreeHouseIsTakenIntoAdvertWork() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.FUSED_PROVIDER);
        // Beside the free house on Mira.
        here.setLatitude(55.8099);
        here.setLongitude(37.6381);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        // The logged-in main screen (started as MainScreenTest starts it), where the map's list
        // button opens the list: ActionScreen through MainNavigator.
        waitUntil(AppComponentHolder.component.workerSessionRepositoryProvider.get().fetchWorkerDataFromNetwork()::isCompleted);
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        main.router.navigateTo(new ActionScreen(1, new RouteListFilter()));
        ShadowLooper.idleMainLooper();
        RecyclerView houses = main.findViewById(R.id.list);
        waitUntil(() -> houses.getAdapter().getItemCount() == 4 && houses.findViewHolderForAdapterPosition(0) != null);
        TextView first = houses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.address);
        assertEquals("ул. Мира, д. 101", first.getText().toString());

        houses.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();

        Intent sheetIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(BottomSheetActivity.class.getName(), sheetIntent.getComponent().getClassName());
        assertEquals(HouseCardDetailsFragment.class.getName(), sheetIntent.getStringExtra("class_name"));
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, sheetIntent).setup().get();
        TextView address = sheet.findViewById(R.id.addressView);
        Button take = sheet.findViewById(R.id.actionButton);
        waitUntil(() -> "ул. Мира, д. 101".equals(address.getText().toString()));
        // Nothing is ticked yet.
        assertFalse(take.isEnabled());

        sheet.findViewById(R.id.houseWorkAdCheckableView).performClick();
        assertTrue(take.isEnabled());
        try {
            take.performClick();
            waitUntil(sheet::isFinishing);

            // The server keeps the advert work the agent took: the house is the agent's, no longer free.
            bolts.Task<List<HouseCard>> task =
                    AppComponentHolder.component.routeListHouseRepositoryProvider.get().getHouseCards(true, null, null);
            waitUntil(task::isCompleted);
            HouseCard taken = task.getResult().stream().filter(card -> card.getHouseId().equals("1004")).findFirst().get();
            assertEquals(Status.NOT_PROCESSED, taken.getStatusAd());
            bolts.Task<List<HouseCard>> free =
                    AppComponentHolder.component.routeListHouseRepositoryProvider.get().getFreeCapacity(true);
            waitUntil(free::isCompleted);
            assertTrue(free.getResult().stream().noneMatch(card -> card.getHouseId().equals("1004")));
        } finally {
            RouteListApi.houses.get("1004").free = true;
            RouteListApi.houses.get("1004").statusAd = null;
        }
    }
}
