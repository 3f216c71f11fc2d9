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


import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.feature.routelist.house_work.HouseWorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the drawer's route list, a house whose flats and adverts are both the agent's work: its card's
 * "to the work" opens the house work screen with the two works and their statuses from the server.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so every row of the short lists is laid out.
@Config(instrumentedPackages = "backend", qualifiers = "w411dp-h2000dp")
public class HouseWorkTest {

    private static View rowWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aHouseWithBothWorksOpensItsWorkScreen() throws Exception {
        MainActivity main = RouteListTest.openRouteList();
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

        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseWorkFragment);
        RecyclerView works = main.findViewById(R.id.data);
        waitUntil(() -> works.getAdapter().getItemCount() == 3 && works.getChildCount() == 3);
        assertEquals(main.getString(R.string.title_house_work), main.getSupportActionBar().getTitle().toString());
        View flats = rowWithText(works, R.id.title, "Поквартирный обход");
        View adverts = rowWithText(works, R.id.title, "Размещение рекламы");
        // Both works are assigned and not started yet: each can be taken up.
        assertTrue(flats.isEnabled());
        assertTrue(adverts.isEnabled());
    }
}
