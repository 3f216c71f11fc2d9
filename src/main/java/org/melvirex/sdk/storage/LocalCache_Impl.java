package org.melvirex.sdk.storage;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import app.messages.db.MessageDatabaseOpenHelper;
import app.messages.AttributesDao;
import app.messages.ConfigDao;
import app.messages.DataDao;
import app.messages.ContentDao;
import app.messages.IconDao;
import app.messages.MessageDao;
import app.messages.StatusDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalCache_Impl extends LocalCache {

    public static final int DEFAULT_VALUE;

    public volatile MessageDao messageDao;
    public volatile StatusDao settingsDao;
    public volatile DataDao dataDao;
    public volatile ContentDao contentDao;
    public volatile IconDao iconDao;
    public volatile AttributesDao attributesDao;
    public volatile ConfigDao statusDao;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final Map getRequiredTypeConverters() {
        final HashMap _result = new HashMap();
        List list = Collections.EMPTY_LIST;
        _result.put(MessageDao.class, list);
        _result.put(StatusDao.class, list);
        _result.put(DataDao.class, list);
        _result.put(ContentDao.class, list);
        _result.put(IconDao.class, list);
        _result.put(AttributesDao.class, list);
        _result.put(ConfigDao.class, list);
        return _result;
    }

    @Override
    public final List getAutoMigrations(final Map db) {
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
    public final Set getRequiredAutoMigrationSpecs() {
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
    public final ContentDao contentDao() {
        if (contentDao != null) {
            return contentDao;
        } else {
            synchronized (this) {
                if (contentDao == null) {
                    contentDao = new ContentDao(this);
                }
                return contentDao;
            }
        }
    }

    @Override
    public final IconDao iconDao() {
        if (iconDao != null) {
            return iconDao;
        } else {
            synchronized (this) {
                if (iconDao == null) {
                    iconDao = new IconDao(this);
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
    public final RoomOpenDelegate createOpenDelegate() {
        return new MessageDatabaseOpenHelper(this);
    }

    @Override
    public final void clearAllTables() {
        performClear(true, "messages", "channel", "extra_content", "icon_table", "message_attributes", "status", "message_status", "custom_data_table");
    }

    /** Lets the open delegate (another package) start invalidation tracking on a new connection. */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

}
