package com.evrevex.mobileagent.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.dao.OrderStore;
import app.di.AppDatabaseProvider;

import com.evrevex.mobileagent.model.db.entity.OrderRawEntity;

import dagger.internal.InstanceFactory;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A version 6 application.db runs the migrations to 10 and passes the open delegate's schema check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseMigrationTest {

    @Test
    public void version6OrdersSurviveTheMigrationsTo10() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("application.db"), null);
        old.execSQL("CREATE TABLE `orders` (`order_id` INTEGER NOT NULL, `order_type` INTEGER, `order_number` INTEGER, `state_id` INTEGER, `state_name` TEXT, `contract_id` INTEGER, `updated` INTEGER NOT NULL, `created` INTEGER NOT NULL, `category` INTEGER, `person_name` TEXT, `reason_name` TEXT, `potential_demand` INTEGER, `address_street` TEXT, `address_house` TEXT, `address_flat` TEXT, PRIMARY KEY(`order_id`))");
        old.execSQL("CREATE VIRTUAL TABLE `orders_fts` USING FTS4(`order_id` TEXT NOT NULL, `body` TEXT NOT NULL)");
        old.execSQL("INSERT INTO `orders` (`order_id`, `order_number`, `updated`, `created`, `person_name`) VALUES (5, 55, 1, 2, 'Ivanov')");
        old.setVersion(6);
        old.close();

        AppDatabase db = (AppDatabase) new AppDatabaseProvider(InstanceFactory.create(app), 2).get();
        OrderStore store = new OrderStore(db.orderDao(), db.orderFtsDao());
        bolts.Task<List<OrderRawEntity>> task = store.loadOrders();
        task.waitForCompletion();
        db.close();

        assertNull(task.getError());
        assertEquals(1, task.getResult().size());
        OrderRawEntity order = task.getResult().get(0);
        assertEquals(5L, order.getOrderId());
        assertEquals("Ivanov", order.getPersonName());
        assertNull(order.getOrderOwn());
        assertNull(order.getOrderProcessType());
    }
}
