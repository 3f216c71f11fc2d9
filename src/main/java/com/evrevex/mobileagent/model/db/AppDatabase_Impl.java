/*
 * Implements the order database on Room. It names the seven tables that the invalidation tracker
 * watches and clearAllTables empties, hands opening to AppDatabaseOpenDelegate, lists the step
 * migrations from schema 6 to 10, and creates each of three DAO implementations at most once. The
 * DAO getters all lock on the database object itself and publish through volatile fields, so
 * threads racing on first use share one instance. Table names appear in both the tracker and
 * clearAllTables, so both lists need the same edit when a table is added.
 */
package com.evrevex.mobileagent.model.db;

import app.db.migrations.AddDateStateChangeMigration;
import app.db.migrations.AddOrderOwnMigration;
import app.db.migrations.AddOrderProcessTypeMigration;
import app.db.migrations.AppDatabaseOpenDelegate;
import app.db.migrations.OfflineOrdersMigration;

import app.dao.OfflineOrderDao;
import app.dao.OrderContactDao_Impl;
import app.dao.OrderDao;
import app.dao.OrderFtsDao;
import app.dao.OrderFtsDaoImpl;
import app.dao.OrderRawDaoImpl;

import androidx.room.RoomOpenDelegate;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Set once by orderDao and read without locking after that.
     */
    public volatile OrderRawDaoImpl orderDao;

    /**
     * Set once by orderFtsDao.
     */
    public volatile OrderFtsDaoImpl orderOfflineDao;

    /**
     * Set once by offlineOrderDao, which returns it as an OfflineOrderDao.
     */
    public volatile OrderContactDao_Impl orderContactDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Pairs the orders_fts table with its content table so the tracker can relate writes on
        // the content table to orders_fts.
        HashMap<String, String> shadowTablesMap = new HashMap<>(1);
        shadowTablesMap.put("orders_fts", "orders_fts_content");
        // Empty because no database views are tracked.
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "orders", "orders_fts", "orders_offline", "order_products", "order_mvno_info", "order_contact_info", "order_address");
    }

    @Override
    public final void clearAllTables() {
        // The true flag tells Room that foreign keys exist among these tables, so it accounts for
        // them while deleting rows.
        super.performClear(true, "orders", "orders_fts", "orders_offline", "order_products", "order_mvno_info", "order_contact_info", "order_address");
    }

    /**
     * Called by the open delegate's onOpen; Room's own init method is protected.
     */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    protected final RoomOpenDelegate createOpenDelegate() {
        return new AppDatabaseOpenDelegate(this);
    }

    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Each migration moves one version forward, so a database at version 6 runs all four in
        // order to reach 10.
        ArrayList<Migration> result = new ArrayList<>();
        result.add(new OfflineOrdersMigration(6, 7));
        result.add(new AddDateStateChangeMigration(7, 8));
        result.add(new AddOrderProcessTypeMigration(8, 9));
        result.add(new AddOrderOwnMigration(9, 10));
        return result;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, so Room supplies no spec objects for these migrations.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO interface maps to an empty list, meaning none needs a type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(OrderDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(OrderFtsDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(OfflineOrderDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final OrderDao orderDao() {
        // Fast path without the lock; the volatile read sees a fully built instance once the field
        // is set.
        if (orderDao != null) {
            return orderDao;
        } else {
            // The second null check inside the lock stops two threads that both missed the fast
            // path from each creating an instance.
            synchronized(this) {
                if(orderDao == null) {
                    orderDao = new OrderRawDaoImpl(this);
                }
                return orderDao;
            }
        }
    }

    @Override
    public final OrderFtsDao orderFtsDao() {
        if (orderOfflineDao != null) {
            return orderOfflineDao;
        } else {
            synchronized(this) {
                if(orderOfflineDao == null) {
                    orderOfflineDao = new OrderFtsDaoImpl(this);
                }
                return orderOfflineDao;
            }
        }
    }

    @Override
    public final OfflineOrderDao offlineOrderDao() {
        if (orderContactDao != null) {
            return orderContactDao;
        } else {
            synchronized(this) {
                if(orderContactDao == null) {
                    orderContactDao = new OrderContactDao_Impl(this);
                }
                return orderContactDao;
            }
        }
    }
}
