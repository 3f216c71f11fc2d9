package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.AppComponentHolder;

import bolts.Task;

import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;
import com.evrevex.mobileagent.io.model.routelist.local.FlatState;
import com.evrevex.mobileagent.io.model.routelist.local.FlatWithStateAndComments;
import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;
import com.evrevex.mobileagent.model.db.RouteListDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Offline work in route_list.db, through the app's graph: flat states and comments set offline are
 * kept per flat of a stored house and stay queued (not synced) until they are marked sent.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineQueueTest {
    private RouteListDatabase db;
    private FlatRepository repository;

    /** Runs on a worker thread, as the app runs its route list database work. */
    static <T> T bg(Callable<T> work) throws Exception {
        Task<T> task = Task.callInBackground(work);
        task.waitForCompletion();
        if (task.isFaulted()) {
            throw task.getError();
        }
        return task.getResult();
    }

    @Before
    public void seedHouse() throws Exception {
        db = AppComponentHolder.component.routeListDatabaseProvider.get();
        repository = AppComponentHolder.component.flatRepositoryProvider.get();
        // What the offline download stores: a house card and its flats.
        bg(() -> {
            repository.houseCardDao.insertAllBatch(new ArrayList<>(Collections.singletonList(
                    new HouseCard(7L, "Moscow", 1L, "Moscow", 2L, "Lenina", 7L, "5"))));
            return repository.flatDao.insertAll(Arrays.asList(new Flat(0L, 7L, 100L, "12"), new Flat(0L, 7L, 101L, "13")));
        });
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void statesAndCommentsSetOfflineAreQueuedUntilSent() throws Exception {
        assertTrue((Boolean) bg(new FlatStateInsertCallable(repository, 7L, "12", 2)));
        assertTrue((Boolean) bg(new FlatCommentInsertCallable(repository, 7L, "12", "nobody home")));
        // A flat the house doesn't have gets nothing.
        assertFalse((Boolean) bg(new FlatStateInsertCallable(repository, 7L, "99", 1)));

        List<HouseCardLocal> cards = (List<HouseCardLocal>) bg(new HouseCardLoadCallable(repository));
        assertEquals(1, cards.size());
        HouseCardLocal card = cards.get(0);
        assertFalse(card.isSynced());
        assertEquals(Integer.valueOf(2), card.getFlatStatus("12"));
        assertNull(card.getFlatStatus("13"));
        FlatWithStateAndComments flat = card.getFlats().get(0).getFlat().getFlat().equals("12") ? card.getFlats().get(0) : card.getFlats().get(1);
        assertEquals("nobody home", flat.getComments().get(0).getComment());

        // Once sent, the flat's state and comment leave the queue.
        FlatState state = flat.getStates().get(0);
        FlatComment comment = flat.getComments().get(0);
        bg(() -> {
            repository.flatStateDao.update(new FlatState(state.getId(), state.getFlatId(), state.getStatus(), state.getCreatedAt(), true));
            repository.flatCommentDao.update(new FlatComment(comment.getId(), comment.getFlatId(), comment.getComment(), comment.getAuthor(), comment.getCreatedAt(), true));
            return null;
        });
        assertTrue(bg(() -> repository.houseCardDao.findById(7L)).isSynced());
    }

    @Test
    public void removingTheHouseRemovesItsQueuedWork() throws Exception {
        bg(new FlatStateInsertCallable(repository, 7L, "13", 3));

        bg(() -> {
            repository.houseCardDao.delete(new HouseCard(7L, null, null, null, null, null, null, null));
            return null;
        });

        assertTrue(bg(() -> repository.houseCardDao.findAll()).isEmpty());
        assertTrue(bg(() -> repository.flatDao.getByHouseId(7L)).isEmpty());
    }
}
