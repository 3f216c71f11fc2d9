package app.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.di.AppDatabaseProvider;

import bolts.Task;

import com.evrevex.mobileagent.model.db.AppDatabase;
import com.evrevex.mobileagent.model.db.entity.AddressEntity;
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity;

import dagger.internal.InstanceFactory;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The stored orders in application.db: save replaces them and their search index, search finds by body. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderStoreTest {
    private AppDatabase db;
    private OrderStore store;

    private final OrderRawEntity older = new OrderRawEntity(1L, 1, 12345L, 2, "new", 7L, 1L, 100L, 3,
            new AddressEntity("Lenina", "5", "12"), true, "Seller", "Ivanov", null, null, null, null, null, null);
    private final OrderRawEntity newer = new OrderRawEntity(2L, 1, 777L, 2, "new", 8L, 1L, 200L, 3,
            null, null, null, "Petrov", null, null, null, null, null, null);

    static <T> T await(Task<T> task) throws Exception {
        task.waitForCompletion();
        if (task.isFaulted()) {
            throw task.getError();
        }
        return task.getResult();
    }

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        db = (AppDatabase) new AppDatabaseProvider(InstanceFactory.create(app), 2).get();
        store = new OrderStore(db.orderDao(), db.orderFtsDao());
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void savedOrdersLoadNewestFirstAndSearchByBody() throws Exception {
        await(store.save(Arrays.asList(older, newer)));

        assertEquals(Arrays.asList(newer, older), await(store.loadOrders()));
        assertEquals(Collections.singletonList(older), await(store.search("%Lenina%")));
        assertEquals(Collections.singletonList(newer), await(store.search("%777%")));
    }

    @Test
    public void saveReplacesTheOrdersAndTheirIndex() throws Exception {
        await(store.save(Arrays.asList(older, newer)));
        await(store.save(Collections.singletonList(newer)));

        assertEquals(Collections.singletonList(newer), await(store.loadOrders()));
        assertEquals(Collections.emptyList(), await(store.search("%Lenina%")));

        await(store.clear());
        assertEquals(Collections.emptyList(), await(store.loadOrders()));
        assertEquals(Collections.emptyList(), await(store.search("%777%")));
    }
}
