package com.evrevex.mobileagent.model.db;

import app.db.migrations.SdkOpenDelegate;

import app.dao.TemplateDao;
import app.dao.TemplateDaoImpl;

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

/**
 * Database holding only the templates table and one lazily built DAO.
 */
public final class SdkDatabase_Impl extends SdkDatabase {
    public volatile TemplateDaoImpl templateDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only templates is tracked for invalidation, with no shadow tables and no views.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "templates");
    }

    @Override
    public final RoomOpenDelegate f() {
        return new SdkOpenDelegate(this);
    }

    @Override
    public final List h(final LinkedHashMap autoMigrationSpecs) {
        // The list is always empty, so no migration step is registered for this database.
        ArrayList<Object> result = new ArrayList<>();
        return result;
    }

    @Override
    public final Set<Class<? extends MigrationStep>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends MigrationStep>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(TemplateDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * The fast path reads the volatile field without locking. The locked re-check ensures only one
     * TemplateDaoImpl is ever built.
     */
    @Override
    public final TemplateDao getDaoOne() {
        if (templateDao != null) {
            return templateDao;
        } else {
            synchronized(this) {
                if(templateDao == null) {
                    templateDao = new TemplateDaoImpl(this);
                }
                return templateDao;
            }
        }
    }
}
