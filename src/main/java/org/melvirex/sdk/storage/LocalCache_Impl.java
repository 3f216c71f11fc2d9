package org.melvirex.sdk.storage;

import androidx.room.InvalidationTracker;

import app.messages.db.MessageDatabaseOpenHelper;
import app.messages.AttributesDao;
import app.messages.ConfigDao;
import app.messages.DataDao;
import app.messages.FileLockHolder;
import app.messages.FunctionRegistry;
import app.messages.MessageDao;
import app.messages.MessageInsertAdapter;
import app.messages.StatusDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import booleans.OpenHelperFactory;

public final class LocalCache_Impl extends LocalCache {

    public static final int DEFAULT_VALUE;

    public volatile MessageDao messageDao;
    public volatile StatusDao settingsDao;
    public volatile DataDao dataDao;
    public volatile FunctionRegistry contentDao;
    public volatile FileLockHolder iconDao;
    public volatile AttributesDao attributesDao;
    public volatile ConfigDao statusDao;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final Map getTypeConverters() {
        final HashMap _result = new HashMap();
        List list = Collections.EMPTY_LIST;
        _result.put(MessageDao.class, list);
        _result.put(StatusDao.class, list);
        _result.put(DataDao.class, list);
        _result.put(FunctionRegistry.class, list);
        _result.put(FileLockHolder.class, list);
        _result.put(AttributesDao.class, list);
        _result.put(ConfigDao.class, list);
        return _result;
    }

    @Override
    public final List getAutoMigrations(final LinkedHashMap db) {
        final List result = new ArrayList<>();
        return result;
    }

    @Override
    public final ConfigDao statusDao() {
        if (statusDao != null) {
            return statusDao;
        } else {
            synchronized (this) {
                if (statusDao == null) {
                    statusDao = new ConfigDao(this);
                }
                return statusDao;
            }
        }
    }


    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap _shadowTablesMap = new HashMap(0);
        final HashMap _viewTables = new HashMap(1);
        final Set ftsTables = new HashSet(3);
        ftsTables.add("messages");
        ftsTables.add("message_attributes");
        ftsTables.add("message_status");
        _viewTables.put("messagedata", ftsTables);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages",
                "channel",
                "extra_content",
                "icon_table",
                "message_attributes",
                "status",
                "message_status",
                "custom_data_table");
    }

    @Override
    public final Set getAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final DataDao dataDao() {
        if (dataDao != null) {
            return dataDao;
        } else {
            synchronized (this) {
                if (dataDao == null) {
                    dataDao = new DataDao(this);
                }
                return dataDao;
            }
        }
    }

    @Override
    public final FunctionRegistry contentDao() {
        if (contentDao != null) {
            return contentDao;
        } else {
            synchronized (this) {
                if (contentDao == null) {
                    FunctionRegistry fun = new FunctionRegistry();
                    fun.registry = this;
                    fun.fallback = new MessageInsertAdapter(0);
                    contentDao = fun;
                }
                return contentDao;
            }
        }
    }

    @Override
    public final FileLockHolder iconDao() {
        if (iconDao != null) {
            return iconDao;
        } else {
            synchronized (this) {
                if (iconDao == null) {
                    iconDao = new FileLockHolder(this);
                }
                return iconDao;
            }
        }
    }

    @Override
    public final AttributesDao attributesDao() {
        if (attributesDao != null) {
            return attributesDao;
        } else {
            synchronized (this) {
                if (attributesDao == null) {
                    attributesDao = new AttributesDao(this);
                }
                return attributesDao;
            }
        }
    }

    @Override
    public final MessageDao messageDao() {
        if (messageDao != null) {
            return messageDao;
        } else {
            synchronized (this) {
                if (messageDao == null) {
                    messageDao = new MessageDao(this);
                }
                return messageDao;
            }
        }
    }

    @Override
    public final StatusDao settingsDao() {
        if (settingsDao != null) {
            return settingsDao;
        } else {
            synchronized (this) {
                if (settingsDao == null) {
                    settingsDao = new StatusDao(this);
                }
                return settingsDao;
            }
        }
    }

    @Override
    public final OpenHelperFactory createOpenHelperFactory() {
        return new MessageDatabaseOpenHelper(this);
    }

}
