/*
 * Implements the route-list database on Room over seven house and flat tables. One table list
 * feeds both the invalidation tracker and clearAllTables, RouteListOpenDelegate handles opening,
 * and three step migrations take the schema from 1 to 4. The seven DAO getters each create their
 * implementation at most once, locking on the database object itself, and later calls read a
 * volatile field without the lock. Getter and field names do not line up, so a change to a getter
 * must follow the field that getter actually reads and writes.
 */
package com.evrevex.mobileagent.model.db;

import app.db.migrations.AddHouseEntranceMigration;
import app.db.migrations.CreateHouseTablesMigration;
import app.db.migrations.HouseInfoFilterMigration;
import app.db.migrations.RouteListOpenDelegate;

import app.routelist.dao.FlatCommentDao;
import app.routelist.dao.FlatCommentDaoImpl;
import app.routelist.dao.FlatDao;
import app.routelist.dao.FlatDaoImpl;
import app.routelist.dao.FlatStateDao;
import app.routelist.dao.FlatStateDaoImpl;
import app.routelist.dao.HouseCardDao;
import app.routelist.dao.HouseCardDaoImpl;
import app.routelist.dao.HouseCommentDao;
import app.routelist.dao.HouseCommentDaoImpl;
import app.routelist.dao.HouseDocumentDao;
import app.routelist.dao.HouseDocumentDaoImpl;
import app.routelist.dao.HouseInfoFilterDao;
import app.routelist.dao.HouseInfoFilterDaoImpl;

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

public final class RouteListDatabase_Impl extends RouteListDatabase {
    /**
     * Each field below is set once, lazily, by one getter, and its name does not follow the class
     * it holds. This one is set by houseDocumentDao.
     */
    public volatile HouseDocumentDaoImpl documentDao;

    /**
     * Set by houseCardDao.
     */
    public volatile HouseCardDaoImpl houseDao;

    /**
     * Set by houseInfoFilterDao.
     */
    public volatile HouseInfoFilterDaoImpl houseListFilterDao;

    /**
     * Holds a FlatDaoImpl and is set by flatDao.
     */
    public volatile FlatDaoImpl houseInfoFilterDao;

    /**
     * Holds a FlatStateDaoImpl and is set by flatStateDao.
     */
    public volatile FlatStateDaoImpl houseCardDao;

    /**
     * Holds a HouseCommentDaoImpl and is set by houseCommentDao.
     */
    public volatile HouseCommentDaoImpl houseDocumentDao;

    /**
     * Holds a FlatCommentDaoImpl and is set by flatCommentDao.
     */
    public volatile FlatCommentDaoImpl flatCommentDao;

    /**
     * Reads and writes houseDao; the field named houseCardDao belongs to flatStateDao and holds a
     * FlatStateDaoImpl.
     */
    @Override
    public final HouseCardDao houseCardDao() {
        if (houseDao != null) {
            return houseDao;
        } else {
            // Locks on the database object, the same monitor every DAO getter in this class uses,
            // so first-use creation of different DAOs runs one at a time.
            synchronized(this) {
                if(houseDao == null) {
                    houseDao = new HouseCardDaoImpl(this);
                }
                return houseDao;
            }
        }
    }

    /**
     * Backed by documentDao, not by the field named houseDocumentDao, which houseCommentDao uses.
     */
    @Override
    public final HouseDocumentDao houseDocumentDao() {
        if (documentDao != null) {
            return documentDao;
        } else {
            // The null test is repeated under the lock because another thread may have created the
            // instance between the first check and entering the lock.
            synchronized(this) {
                if(documentDao == null) {
                    documentDao = new HouseDocumentDaoImpl(this);
                }
                return documentDao;
            }
        }
    }

    /**
     * Backed by houseListFilterDao; the field named houseInfoFilterDao is the FlatDao field.
     */
    @Override
    public final HouseInfoFilterDao houseInfoFilterDao() {
        if (houseListFilterDao != null) {
            return houseListFilterDao;
        } else {
            synchronized(this) {
                if(houseListFilterDao == null) {
                    houseListFilterDao = new HouseInfoFilterDaoImpl(this);
                }
                return houseListFilterDao;
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No FTS tables here, so the shadow map is empty, and no views are tracked.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "house_documents", "house_cards", "house_comments", "flats", "flat_state", "flat_comments", "house_info_filter");
    }

    @Override
    public final void clearAllTables() {
        // Uses the same seven names as the tracker, in the same order; the true flag tells Room
        // that foreign keys exist among them, so it accounts for them while deleting.
        super.performClear(true, "house_documents", "house_cards", "house_comments", "flats", "flat_state", "flat_comments", "house_info_filter");
    }

    /**
     * Called by the open delegate's onOpen; Room's own init method is protected.
     */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    protected final RoomOpenDelegate createOpenDelegate() {
        return new RouteListOpenDelegate(this);
    }

    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Three one-step migrations; a database at version 1 runs all three in order to reach 4.
        ArrayList<Migration> result = new ArrayList<>();
        result.add(new CreateHouseTablesMigration(1, 2));
        result.add(new HouseInfoFilterMigration(2, 3));
        result.add(new AddHouseEntranceMigration(3, 4));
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
        // No listed class needs type converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(HouseDocumentDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(HouseCommentDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(HouseCardDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(HouseInfoFilterDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FlatDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FlatCommentDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FlatStateDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * The only getter here whose field has the same name as the getter.
     */
    @Override
    public final FlatCommentDao flatCommentDao() {
        if (flatCommentDao != null) {
            return flatCommentDao;
        } else {
            synchronized(this) {
                if(flatCommentDao == null) {
                    flatCommentDao = new FlatCommentDaoImpl(this);
                }
                return flatCommentDao;
            }
        }
    }

    /**
     * Stores its FlatDaoImpl in houseInfoFilterDao, a name shared with the houseInfoFilterDao
     * getter, which uses houseListFilterDao instead.
     */
    @Override
    public final FlatDao flatDao() {
        if (houseInfoFilterDao != null) {
            return houseInfoFilterDao;
        } else {
            synchronized(this) {
                if(houseInfoFilterDao == null) {
                    houseInfoFilterDao = new FlatDaoImpl(this);
                }
                return houseInfoFilterDao;
            }
        }
    }

    /**
     * Stores a FlatStateDaoImpl in the field named houseCardDao; the houseCardDao getter never
     * touches that field.
     */
    @Override
    public final FlatStateDao flatStateDao() {
        if (houseCardDao != null) {
            return houseCardDao;
        } else {
            synchronized(this) {
                if(houseCardDao == null) {
                    houseCardDao = new FlatStateDaoImpl(this);
                }
                return houseCardDao;
            }
        }
    }

    /**
     * Stores a HouseCommentDaoImpl in the field named houseDocumentDao; the houseDocumentDao
     * getter uses documentDao.
     */
    @Override
    public final HouseCommentDao houseCommentDao() {
        if (houseDocumentDao != null) {
            return houseDocumentDao;
        } else {
            synchronized(this) {
                if(houseDocumentDao == null) {
                    houseDocumentDao = new HouseCommentDaoImpl(this);
                }
                return houseDocumentDao;
            }
        }
    }
}
