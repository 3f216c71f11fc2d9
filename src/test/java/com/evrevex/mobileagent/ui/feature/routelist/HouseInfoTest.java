package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFragment;
import com.evrevex.mobileagent.ui.feature.routelist.RouteListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the drawer's route list, a house with flat work: its card's "to the work" opens the house's
 * flats; the agent starts the route, filters the flats, sets a flat's status and finishes the
 * route, and the server keeps each step.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so every row of the short lists is laid out.
@Config(instrumentedPackages = "backend", qualifiers = "w411dp-h2000dp")
public class HouseInfoTest {

    private static View rowWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private static HouseInfo serverHouse(String houseId) {
        bolts.Task<?> task = AppComponentHolder.component.routeListHouseRepositoryProvider.get().getHouseInfo(houseId, true);
        try {
            waitUntil(task::isCompleted);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return (HouseInfo) task.getResult();
    }

    /** From the route list, Lenina's card "to the work": the house's screen. */
    private static MainActivity openLenina() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = RouteListTest.openRouteList();
        RecyclerView houses = main.findViewById(R.id.list);
        waitUntil(() -> rowWithText(houses, R.id.address, "ул. Ленина, д. 5") != null);
        rowWithText(houses, R.id.address, "ул. Ленина, д. 5").performClick();
        ShadowLooper.idleMainLooper();
        Intent sheetIntent = shadowOf(main).getNextStartedActivity();
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, sheetIntent).setup().get();
        TextView address = sheet.findViewById(R.id.addressView);
        waitUntil(() -> "ул. Ленина, д. 5".equals(address.getText().toString()));
        sheet.findViewById(R.id.actionButton).performClick();
        waitUntil(sheet::isFinishing);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseInfoFragment);
        return main;
    }

    @Test
    public void theHousesCompetitorsShowTheirListAndTechnologies() throws Exception {
        MainActivity main = openLenina();
        TextView competitors = main.findViewById(R.id.house_competitors);
        waitUntil(() -> "Конкурентов: 2".equals(competitors.getText().toString()));
        competitors.performClick();
        ShadowLooper.idleMainLooper();
        Intent sheetIntent = shadowOf(main).getNextStartedActivity();
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, sheetIntent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Конкуренты: Дом.ру, Билайн\nТехнологии: FTTB, GPON",
                ((TextView) sheet.findViewById(2131296771)).getText().toString());
        sheet.finish();
        main.finish();
    }

    @Test
    public void theAgentWorksThroughAHouseFlats() throws Exception {
        MainActivity main = openLenina();

        // The house's flats, its work not started yet.
        View start = main.findViewById(R.id.start_route);
        waitUntil(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        View finish = main.findViewById(R.id.finish_route);
        waitUntil(() -> finish.getVisibility() == View.VISIBLE);
        assertEquals(Status.IN_PROCESS, serverHouse("1001").getFlatStatus());

        // The filter keeps the first five flats in number order.
        RecyclerView flats = main.findViewById(R.id.list);
        waitUntil(() -> flats.getAdapter().getItemCount() == 12);
        HouseInfoFragment screen = (HouseInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shadowOf(main).clickMenuItem(R.id.filter));
        ShadowLooper.idleMainLooper();
        View filter = ((DialogFragment) screen.getChildFragmentManager().findFragmentByTag("filter")).requireView();
        ((EditText) filter.findViewById(R.id.range_start)).setText("0");
        ((EditText) filter.findViewById(R.id.range_end)).setText("4");
        filter.findViewById(R.id.action_done).performClick();
        waitUntil(() -> flats.getAdapter().getItemCount() == 5);

        // Flat 3 is not at home.
        flats.measure(View.MeasureSpec.makeMeasureSpec(flats.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(flats.getHeight(), View.MeasureSpec.EXACTLY));
        flats.layout(flats.getLeft(), flats.getTop(), flats.getRight(), flats.getBottom());
        View flat3 = flats.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("3", ((TextView) flat3.findViewById(R.id.flat_number)).getText().toString());
        flat3.findViewById(R.id.flat_set_status_button).performClick();
        ShadowLooper.idleMainLooper();
        ListView statuses = screen.popupWindow.getListView();
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            if (statuses.getAdapter().getItem(i) == FlatStatus.NOT_HOME) {
                statuses.performItemClick(statuses.getChildAt(i), i, i);
            }
        }
        waitUntil(() -> serverHouse("1001").getFlatByNumber("3").getStatus() == FlatStatus.NOT_HOME);

        // Finishing asks first; the house is processed and the route list opens again.
        finish.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RouteListFragment);
        assertEquals(Status.PROCESSED, serverHouse("1001").getFlatStatus());
    }
}
