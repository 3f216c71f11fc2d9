package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import backend.Backend;
import cache.CachePolicy;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.net.entity.routelist.GetHousesInfoRequest;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.FlatInfoFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_stats.HouseStatsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_work.HouseWorkFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * A private-sector group's work screen (as the group's house card opens it) leads through its
 * flat work to the group's screen: the group's name; its route started, the server keeps the
 * group in process and the group's houses show; a house's status set from its pop-up reaches the
 * server; a house opens its flat as the group's.
 */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox, so the back end's houses are fresh.
@Config(instrumentedPackages = {"backend", "com.evrevex.mobileagent.ui.feature.routelist.house_group_info"}, qualifiers = "w411dp-h2000dp")
public class HouseGroupInfoTest {

    private static View rowWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The main screen a test opened: destroyed after it, so it leaves the event bus. */
    static ActivityController<MainActivity> opened;

    @After
    public void closeMain() {
        if (opened != null) opened.pause().stop().destroy();
        opened = null;
    }

    /** From the group's work screen to the group's screen. */
    static HouseGroupInfoFragment openGroup() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        waitUntil(AppComponentHolder.component.workerSessionRepositoryProvider.get().fetchWorkerDataFromNetwork()::isCompleted);
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        opened = Robolectric.buildActivity(MainActivity.class).setup(saved);
        MainActivity main = opened.get();
        main.router.navigateToFragment(HouseWorkFragment.Companion.screen(HouseWorkFragment.class.getName(), "1005", 7));
        ShadowLooper.idleMainLooper();

        // The flat work opens the group's screen.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseWorkFragment);
        RecyclerView works = main.findViewById(R.id.data);
        waitUntil(() -> rowWithText(works, R.id.title, "Поквартирный обход") != null);
        rowWithText(works, R.id.title, "Поквартирный обход").performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseGroupInfoFragment);
        HouseGroupInfoFragment group = (HouseGroupInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        waitUntil(() -> "Посёлок Сосновый".equals(group.nameView.getText().toString()));
        return group;
    }

    /** From the group's work screen to the group's screen, its route started and its houses shown. */
    static HouseGroupInfoFragment startGroupRoute() throws Exception {
        HouseGroupInfoFragment group = openGroup();
        // Not started: no houses yet, only "start".
        assertEquals(0, group.adapter.getItemCount());
        waitUntil(() -> group.startButton.getVisibility() == View.VISIBLE);

        group.startButton.performClick();
        waitUntil(() -> group.adapter.getItemCount() == 2 && group.suspendButton.getVisibility() == View.VISIBLE);
        bolts.Task<GetHousesInfoRequest.Response> kept = AppComponentHolder.component.requestCacheProvider.get()
                .load(new GetHousesInfoRequest(Arrays.asList("1005", "1006")), CachePolicy.NETWORK_ONLY);
        waitUntil(kept::isCompleted);
        for (HouseInfo house : kept.getResult().getResult()) assertEquals(Status.IN_PROCESS, house.getFlatStatus());
        return group;
    }

    /** A house's row of the group: its flat's screen opens as the group's. */
    static FlatInfoFragment openHouse(HouseGroupInfoFragment group, String address) throws Exception {
        MainActivity main = (MainActivity) group.requireActivity();
        RecyclerView houses = group.recyclerView;
        houses.measure(View.MeasureSpec.makeMeasureSpec(houses.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(houses.getHeight(), View.MeasureSpec.EXACTLY));
        houses.layout(houses.getLeft(), houses.getTop(), houses.getRight(), houses.getBottom());
        rowWithText(houses, R.id.house_group_title, address).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FlatInfoFragment);
        return (FlatInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void theGroupsStatsLineOpensTheHousesStats() throws Exception {
        HouseGroupInfoFragment group = openGroup();
        MainActivity main = (MainActivity) group.requireActivity();
        main.findViewById(R.id.house_stats).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HouseStatsFragment);
        RecyclerView stats = main.findViewById(R.id.rv_list);
        waitUntil(() -> rowWithText(stats, R.id.title, "ул. Сосновая, д. 1") != null);
        // Every assigned house: the three apartment houses and the group's two.
        assertEquals(5, stats.getAdapter().getItemCount());
    }

    @Test
    public void theAgentStartsAGroupsRouteAndOpensAHouse() throws Exception {
        HouseGroupInfoFragment group = startGroupRoute();

        // A house's status button: its flat's status chosen in the pop-up reaches the server.
        RecyclerView houses = group.recyclerView;
        houses.measure(View.MeasureSpec.makeMeasureSpec(houses.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(houses.getHeight(), View.MeasureSpec.EXACTLY));
        houses.layout(houses.getLeft(), houses.getTop(), houses.getRight(), houses.getBottom());
        rowWithText(houses, R.id.house_group_title, "ул. Сосновая, д. 1").findViewById(R.id.house_group_details).performClick();
        ShadowLooper.idleMainLooper();
        ListView statuses = group.popupWindow.getListView();
        for (int i = 0; i < statuses.getAdapter().getCount(); i++) {
            if (statuses.getAdapter().getItem(i) == FlatStatus.NOT_HOME) {
                statuses.performItemClick(statuses.getChildAt(i), i, i);
            }
        }
        FlatStatus kept = null;
        for (int i = 0; i < 50 && kept != FlatStatus.NOT_HOME; i++) {
            bolts.Task<GetHousesInfoRequest.Response> info = AppComponentHolder.component.requestCacheProvider.get()
                    .load(new GetHousesInfoRequest(Arrays.asList("1005")), CachePolicy.NETWORK_ONLY);
            waitUntil(info::isCompleted);
            kept = info.getResult().getResult().get(0).getFlatFirst().getStatus();
        }
        assertEquals(FlatStatus.NOT_HOME, kept);

        Bundle flat = openHouse(group, "ул. Сосновая, д. 3").requireArguments();
        assertEquals("1006", flat.getString("house_id"));
        assertEquals(7, flat.getSerializable("house_group_id"));
    }
}
