/*
 * Implements a one-table Room database for templates. The templates table is the only one the
 * invalidation tracker watches and clearAllTables empties, SdkOpenDelegate handles opening, and
 * templateDao creates one TemplateDaoImpl on first use.
 */
package com.evrevex.mobileagent.model.db;

import app.db.migrations.SdkOpenDelegate;

import app.dao.TemplateDao;
import app.dao.TemplateDaoImpl;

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

public final class SdkDatabase_Impl extends SdkDatabase {
    public volatile TemplateDaoImpl templateDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there is no FTS table and no view.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "templates");
    }

    @Override
    public final void clearAllTables() {
        // The false flag tells Room this table has no foreign keys to account for while deleting.
        super.performClear(false, "templates");
    }

    /**
     * Called by the open delegate's onOpen; Room's own init method is protected.
     */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    protected final RoomOpenDelegate createOpenDelegate() {
        return new SdkOpenDelegate(this);
    }

    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty because this database declares no auto migrations.
        ArrayList<Migration> result = new ArrayList<>();
        return result;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // TemplateDao maps to an empty list, so it needs no type converters.
        _typeConvertersMap.put(TemplateDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final TemplateDao templateDao() {
        // Volatile read without the lock; returns the instance once an earlier call has created
        // it.
        if (templateDao != null) {
            return templateDao;
        } else {
            // The lock is the database object, and the null test is repeated inside it so two
            // threads arriving together still create one instance.
            synchronized(this) {
                if(templateDao == null) {
                    templateDao = new TemplateDaoImpl(this);
                }
                return templateDao;
            }
        }
    }
}
