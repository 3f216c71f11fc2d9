package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * From a house's flats the agent opens flat 3: its screen shows the address and the flat's status;
 * the agent picks "not at home" from the status row and the server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox (a second instrumented package), so the back end's houses are fresh: HouseInfoTest
// finishes this house's route in the sandbox the other route list tests share.
@Config(instrumentedPackages = {"backend", "com.evrevex.mobileagent.ui.feature.routelist.flat_info"}, qualifiers = "w411dp-h2000dp")
public class FlatInfoTest {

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

    /** As the agent gets there: drawer -> route list -> house 1001's card -> start its route -> flat 3's screen. */
    static FlatInfoFragment openFlatThree() throws Exception {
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

        // The house's flats, once its route is started: flat 3 opens its own screen.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseInfoFragment);
        View start = main.findViewById(R.id.start_route);
        waitUntil(() -> start.getVisibility() == View.VISIBLE);
        start.performClick();
        RecyclerView flats = main.findViewById(R.id.list);
        waitUntil(() -> flats.getAdapter().getItemCount() == 12);
        flats.measure(View.MeasureSpec.makeMeasureSpec(flats.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(flats.getHeight(), View.MeasureSpec.EXACTLY));
        flats.layout(flats.getLeft(), flats.getTop(), flats.getRight(), flats.getBottom());
        View flat3 = flats.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("3", ((TextView) flat3.findViewById(R.id.flat_number)).getText().toString());
        flat3.findViewById(R.id.flat_info_button).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FlatInfoFragment);
        FlatInfoFragment screen = (FlatInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        return screen;
    }

    @Test
    public void theAgentSetsAFlatStatusFromItsScreen() throws Exception {
        FlatInfoFragment screen = openFlatThree();

        // The flat's rows: the address first, then its status row (ids {3}).
        RecyclerView rows = screen.requireView().findViewById(R.id.content);
        waitUntil(() -> screen.adapter.getItemCount() > 0 && screen.fab.isShown());
        assertEquals(1, screen.adapter.items.get(0).viewType);
        int statusRow = -1;
        for (int i = 0; i < screen.adapter.items.size(); i++) {
            GenericValueItem<?> item = screen.adapter.items.get(i);
            if (item.ids.length > 0 && item.ids[0] == 3) statusRow = i;
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        rows.findViewHolderForAdapterPosition(statusRow).itemView.performClick();
        ShadowLooper.idleMainLooper();
        ListView statuses = screen.popupWindow.getListView();
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            if (statuses.getAdapter().getItem(i) == FlatStatus.NOT_HOME) {
                statuses.performItemClick(statuses.getChildAt(i), i, i);
            }
        }
        waitUntil(() -> serverHouse("1001").getFlatByNumber("3").getStatus() == FlatStatus.NOT_HOME);
    }
}
