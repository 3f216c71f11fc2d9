package app.routelist6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.AppComponentHolder;
import app.dao.FlatRepository;

import backend.Backend;

import bolts.Task;

import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A flat's status set through the route list's interactor: online it goes to the server; with
 * offline mode on it is kept in route_list.db, queued, and the server doesn't hear of it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlatStateTest {
    private RouteListHouseRepository houses;

    static <T> T await(Task<T> task) throws Exception {
        while (!task.isCompleted()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (task.isFaulted()) {
            throw task.getError();
        }
        return task.getResult();
    }

    @Before
    public void signIn() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        houses = AppComponentHolder.component.routeListHouseRepositoryProvider.get();
    }

    @Test
    public void onlineTheServerKeepsTheStatus() throws Exception {
        List<HouseCard> cards = await(houses.getHouseCards(true, null, null));
        // The three apartment houses and the private-sector group's two.
        assertEquals(5, cards.size());

        await(houses.setFlatState("1001", "4", null, 2));

        // The server's house info now carries the status.
        assertEquals(2, flat(await(houses.getHouseInfo("1001", true)), "4").getStatusId());
    }

    @Test
    public void offlineTheStatusIsQueuedLocally() throws Exception {
        await(AppComponentHolder.component.routeListManagerProvider.get().refreshAll());
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("pref_use_offline", true).commit();

        await(houses.setFlatState("1002", "7", null, 3));

        FlatRepository store = AppComponentHolder.component.flatRepositoryProvider.get();
        HouseCardLocal card = await(Task.callInBackground(() -> store.houseCardDao.findById(1002L)));
        assertFalse(card.isSynced());
        assertEquals(Integer.valueOf(3), card.getFlatStatus("7"));
        // Offline, the house opens with the queued status over the server's.
        assertEquals(3, flat(await(houses.getHouseInfo("1002", false)), "7").getStatusId());
        // The server hasn't heard of it.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("pref_use_offline", false).commit();
        assertEquals(0, flat(await(houses.getHouseInfo("1002", true)), "7").getStatusId());
    }

    static HouseInfo.Flat flat(Object info, String number) {
        return ((HouseInfo) info).getFlatByNumber(number);
    }
}
