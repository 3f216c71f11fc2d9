package app.routelist6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.AppComponentHolder;
import app.routelist7.RouteListManager;

import backend.Backend;

import bolts.Task;

import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.Status;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting and finishing a house's door-to-door work: the server keeps the status and the lists reload. */
@RunWith(RobolectricTestRunner.class)
public class HouseStateTest {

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

    static Status flatStatusOf(RouteListHouseRepository houses, String houseId) throws Exception {
        for (HouseCard card : await(houses.getHouseCards(true, null, null))) {
            if (card.getHouseId().equals(houseId)) {
                return card.getStatusFlat();
            }
        }
        throw new AssertionError("no card " + houseId);
    }

    @Test
    public void startThenFinishAHouse() throws Exception {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        RouteListHouseRepository houses = AppComponentHolder.component.routeListHouseRepositoryProvider.get();
        RouteListManager lists = AppComponentHolder.component.routeListManagerProvider.get();
        AtomicInteger reloads = new AtomicInteger();
        lists.dataListeners.add(reloads::incrementAndGet);

        assertTrue(await(houses.startHouseProcessingAndRefresh("1003", null, null)));
        assertEquals(Status.IN_PROCESS, flatStatusOf(houses, "1003"));

        assertTrue(await(houses.processHouse("1003", null, null)));
        assertEquals(Status.PROCESSED, flatStatusOf(houses, "1003"));
        assertEquals(2, reloads.get());
    }
}
