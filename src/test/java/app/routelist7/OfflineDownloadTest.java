package app.routelist7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.AppComponentHolder;
import app.dao.FlatRepository;
import app.dao.FlatStateInsertCallable;

import backend.Backend;

import bolts.Task;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.routelist.local.FlatWithStateAndComments;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseInfoRequest;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The route list's offline download through the app's graph and the stand-in back end: the
 * agent's houses, flats and comments land in route_list.db and the houses open from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {
    private RouteListManager manager;
    private FlatRepository repository;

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

    static <T> T bg(Callable<T> work) throws Exception {
        return await(Task.callInBackground(work));
    }

    @Before
    public void signIn() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        manager = AppComponentHolder.component.routeListManagerProvider.get();
        repository = AppComponentHolder.component.flatRepositoryProvider.get();
    }

    @Test
    public void downloadStoresHousesFlatsAndComments() throws Exception {
        assertTrue(await(manager.refreshAll()));

        List<HouseCardLocal> cards = bg(() -> repository.houseCardDao.findAll());
        // The five assigned houses (three apartment houses, the private-sector group's two); the free one is not the agent's.
        assertEquals(5, cards.size());
        HouseCardLocal lenina = bg(() -> repository.houseCardDao.findById(1001L));
        assertEquals("Ленина", lenina.getHouseCard().getStreetName());
        assertEquals(12, lenina.getFlats().size());
        assertEquals("Домофон не работает", lenina.getHouseComments().get(0).getComment());
        FlatWithStateAndComments flat3 = null;
        for (FlatWithStateAndComments flat : lenina.getFlats()) {
            if ("3".equals(flat.getFlat().getFlat())) {
                flat3 = flat;
            }
        }
        assertEquals("Просили зайти вечером", flat3.getComments().get(0).getComment());
        // Downloaded data is already in sync with the server.
        assertTrue(lenina.isSynced());
        // The house opens offline from the cache.
        assertEquals("1001", await(AppComponentHolder.component.requestCacheProvider.get()
                .load(new GetHouseInfoRequest("1001"), CachePolicy.CACHE_ONLY)).getResult().getHouseId());
    }

    @Test
    public void downloadAgainKeepsWorkNotSent() throws Exception {
        await(manager.refreshAll());
        assertTrue((Boolean) bg(new FlatStateInsertCallable(repository, 1002L, "5", 2)));

        await(manager.refreshAll());

        HouseCardLocal tverskaya = bg(() -> repository.houseCardDao.findById(1002L));
        assertFalse(tverskaya.isSynced());
        assertEquals(Integer.valueOf(2), tverskaya.getFlatStatus("5"));
        assertNull(tverskaya.getFlatStatus("6"));
    }

    @Test
    public void aFailedDownloadIsNotTakenForASync() throws Exception {
        manager.preferences.edit().remove("pref_last_sync").commit();
        // The session has ended on the server, so the house cards can't be loaded.
        AppComponentHolder.component.userContextProvider.get().session = "ended";
        Task<Boolean> download = manager.refreshAll();
        while (!download.isCompleted()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        assertTrue(download.isFaulted());
        // The offline alert reads the last sync's time from here: no download came through.
        assertFalse(manager.preferences.contains("pref_last_sync"));
    }
}
