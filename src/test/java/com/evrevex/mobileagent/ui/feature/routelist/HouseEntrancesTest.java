package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.feature.routelist.house_entrances.HouseEntrancesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * An advert placer starts on the route list; a house's card's "to the work" opens the house's
 * entrances: the address, then an entrance a row, each open to a report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend", qualifiers = "w411dp-h2000dp")
public class HouseEntrancesTest {

    static View rowWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The advert placer's route list, Tverskaya 18's card, "to the work": its entrances. */
    static HouseEntrancesFragment openTverskayaEntrances() throws Exception {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("promoter");
        waitUntil(AppComponentHolder.component.workerSessionRepositoryProvider.get().fetchWorkerDataFromNetwork()::isCompleted);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView houses = main.findViewById(R.id.list);
        waitUntil(() -> rowWithText(houses, R.id.address, "ул. Тверская, д. 18") != null);
        rowWithText(houses, R.id.address, "ул. Тверская, д. 18").performClick();
        ShadowLooper.idleMainLooper();
        Intent sheetIntent = shadowOf(main).getNextStartedActivity();
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, sheetIntent).setup().get();
        TextView address = sheet.findViewById(R.id.addressView);
        waitUntil(() -> "ул. Тверская, д. 18".equals(address.getText().toString()));
        sheet.findViewById(R.id.actionButton).performClick();
        waitUntil(sheet::isFinishing);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseEntrancesFragment);
        return (HouseEntrancesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void theAdvertPlacerOpensAHousesEntrances() throws Exception {
        HouseEntrancesFragment screen = openTverskayaEntrances();
        RecyclerView rows = screen.requireView().findViewById(R.id.listView);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() == 3);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().contains("Тверская"));
        View first = rowWithText(rows, R.id.title, "1 подъезд");
        View second = rowWithText(rows, R.id.title, "2 подъезд");
        // Nothing is in work yet: each entrance can be taken up.
        assertTrue(first.isEnabled());
        assertTrue(second.isEnabled());
    }
}
