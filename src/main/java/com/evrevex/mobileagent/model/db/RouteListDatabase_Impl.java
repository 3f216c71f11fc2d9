package com.evrevex.mobileagent.model.db;

import app.db.migrations.AddHouseEntranceMigration;
import app.db.migrations.CreateHouseTablesMigration;
import app.db.migrations.HouseInfoFilterMigration;
import app.db.migrations.RouteListOpenDelegate;

import app.routelist.dao.EntityDaoBase;
import app.routelist.dao.EntityUpdateBase;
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
import app.routelist.dao.HouseInfoFilterDaoImpl;

import booleans.RoomOpenDelegate;

import db.migration.MigrationStep;

import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RouteListDatabase_Impl extends RouteListDatabase {
    /**
     * Each field below is set once, lazily, by one getter, and its name does not follow the class
     * it holds. This one is set by getDaoSix.
     */
    public volatile HouseDocumentDaoImpl documentDao;

    /**
     * Set by getDaoFive.
     */
    public volatile HouseCardDaoImpl houseDao;

    /**
     * Set by getDaoSeven, which returns this HouseInfoFilterDaoImpl as a FlatStateDao.
     */
    public volatile HouseInfoFilterDaoImpl houseListFilterDao;

    /**
     * Holds a FlatDaoImpl and is set by getDaoTwo, which returns it as an EntityUpdateBase.
     */
    public volatile FlatDaoImpl houseInfoFilterDao;

    /**
     * Holds a FlatStateDaoImpl and is set by getDaoThree, which returns it as a FlatDao.
     */
    public volatile FlatStateDaoImpl houseCardDao;

    /**
     * Holds a HouseCommentDaoImpl and is set by getDaoFour.
     */
    public volatile HouseCommentDaoImpl houseDocumentDao;

    /**
     * Holds a FlatCommentDaoImpl and is set by getDaoOne, which returns it as an EntityDaoBase.
     */
    public volatile FlatCommentDaoImpl flatCommentDao;

    /**
     * Every getter here follows the same pattern: an unlocked volatile read first, then a locked
     * re-check, so two threads never build two instances.
     */
    @Override
    public final HouseCardDao getDaoFive() {
        if (houseDao != null) {
            return houseDao;
        } else {
            synchronized(this) {
                if(houseDao == null) {
                    houseDao = new HouseCardDaoImpl(this);
                }
                return houseDao;
            }
        }
    }

    @Override
    public final HouseDocumentDao getDaoSix() {
        if (documentDao != null) {
            return documentDao;
        } else {
            synchronized(this) {
                if(documentDao == null) {
                    documentDao = new HouseDocumentDaoImpl(this);
                }
                return documentDao;
            }
        }
    }

    /**
     * The instance built here is a HouseInfoFilterDaoImpl. FlatStateDaoImpl is built in
     * getDaoThree instead.
     */
    @Override
    public final FlatStateDao getDaoSeven() {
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
        // There are no FTS tables here, so the shadow table map stays empty.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Seven tables are observable. A table missing from this list gives observers no change
        // notifications.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "house_documents", "house_cards", "house_comments", "flats", "flat_state", "flat_comments", "house_info_filter");
    }

    @Override
    public final RoomOpenDelegate f() {
        return new RouteListOpenDelegate(this);
    }

    @Override
    public final List h(final LinkedHashMap autoMigrationSpecs) {
        // Migrations chain versions 1 to 4, and each one must start at the version where the
        // previous one ends.
        ArrayList<Object> result = new ArrayList<>();
        result.add(new CreateHouseTablesMigration(1, 2));
        result.add(new HouseInfoFilterMigration(2, 3));
        result.add(new AddHouseEntranceMigration(3, 4));
        return result;
    }

    @Override
    public final Set<Class<? extends MigrationStep>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends MigrationStep>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // No listed class needs type converters. The map covers both the DAO interfaces and the
        // two base types.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(HouseDocumentDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(HouseCommentDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(HouseCardDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(EntityUpdateBase.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FlatDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(EntityDaoBase.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FlatStateDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final EntityDaoBase getDaoOne() {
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

    @Override
    public final EntityUpdateBase getDaoTwo() {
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

    @Override
    public final FlatDao getDaoThree() {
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

    @Override
    public final HouseCommentDao getDaoFour() {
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
