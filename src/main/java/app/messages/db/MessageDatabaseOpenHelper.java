/*
 * Defines, creates, drops and validates the schema of a local message store at version 32: eight
 * tables with their indices, and the MessageData view. createAllTables writes an identity hash
 * into room_master_table, and that same string is the first hash passed to the superclass
 * constructor, so Room can tell whether an existing database was built from this schema. onOpen
 * turns on foreign keys for each connection, and onPostMigrate checks them after a migration.
 * onValidateSchema rebuilds the expected TableInfo of every table in the shape of the CREATE
 * statements, compares it with what SQLite reports, and then compares the view's stored SQL text.
 */
package app.messages.db;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import dbutil.SchemaSets;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.melvirex.sdk.storage.LocalCache_Impl;

import kotlin.jdk7.AutoCloseableKt;

public final class MessageDatabaseOpenHelper extends RoomOpenDelegate {
    /**
     * Kept only so that onOpen can start the invalidation tracker on each newly opened connection.
     */
    public final LocalCache_Impl database;

    public MessageDatabaseOpenHelper(LocalCache_Impl impl) {
        // The arguments are the schema version and two hashes. The first hash must equal the value
        // inserted into room_master_table in createAllTables, since both describe the same schema.
        super(32, "c1e6019c545f64a9504b2aa01952cc82", "776b588c27ca1d1ef7e096a7fd849be8");
        this.database = impl;
    }

    @Override // androidx.room.RoomOpenDelegate
    public void createAllTables(SQLiteConnection connection) {
        // notification_id is the autoincrement row key, but message_id is the text key that every
        // child table references. The unique index on message_id created next is what allows those
        // foreign keys to target a column that is not the primary key. The reference to channel
        // may be declared before that table exists because SQLite checks foreign keys when rows
        // are written, not when tables are created.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `messages` (`notification_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT NOT NULL, `title` TEXT, `subtitle` TEXT, `body` TEXT, `message_date` INTEGER, `content_available` INTEGER NOT NULL, `content` TEXT, `custom_data` TEXT, `type` INTEGER NOT NULL, `channel` INTEGER NOT NULL, FOREIGN KEY(`channel`) REFERENCES `channel`(`name`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_messages_message_id` ON `messages` (`message_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_messages_channel` ON `messages` (`channel`)");
        // channel and status hold only integer names. Once foreign keys are on, a messages row or
        // a message_status row can only use a name that already exists in these tables, so those
        // names have to be inserted first.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `channel` (`name` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `extra_content` (`message_id` TEXT NOT NULL, `mime_type` TEXT, `value` TEXT, PRIMARY KEY(`message_id`), FOREIGN KEY(`message_id`) REFERENCES `messages`(`message_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // onValidateSchema lists this index with the unique flag set, so removing or changing it
        // here would make validation fail.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_extra_content_message_id` ON `extra_content` (`message_id`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `icon_table` (`message_id` TEXT NOT NULL, `url` TEXT, `value` TEXT, PRIMARY KEY(`message_id`), FOREIGN KEY(`message_id`) REFERENCES `messages`(`message_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_icon_table_message_id` ON `icon_table` (`message_id`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `message_attributes` (`message_id` TEXT NOT NULL, `classifier_id` TEXT, `classifier_name` TEXT, `is_important` INTEGER NOT NULL, `message_sent_date` INTEGER, PRIMARY KEY(`message_id`), FOREIGN KEY(`message_id`) REFERENCES `messages`(`message_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_message_attributes_message_id` ON `message_attributes` (`message_id`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `status` (`name` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // The primary key is the pair (message_id, status_name_internal), so a message has at most
        // one row per status. status_name_internal defaults to 0, so a status named 0 must exist
        // before a row that relies on the default can satisfy the foreign key.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `message_status` (`message_id` TEXT NOT NULL, `is_sent` INTEGER NOT NULL DEFAULT false, `status_date_internal` INTEGER, `status_name_internal` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`message_id`, `status_name_internal`), FOREIGN KEY(`status_name_internal`) REFERENCES `status`(`name`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`message_id`) REFERENCES `messages`(`message_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_message_status_status_name_internal` ON `message_status` (`status_name_internal`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_message_status_message_id` ON `message_status` (`message_id`)");
        // Unlike the other child tables, custom data has its own autoincrement id and a nullable,
        // non-unique message_id, so one message can own many key/value rows.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `custom_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `key` TEXT, `value` TEXT, FOREIGN KEY(`message_id`) REFERENCES `messages`(`message_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_custom_data_table_message_id` ON `custom_data_table` (`message_id`)");
        // For each message the view keeps the message_status row whose date equals the latest
        // status_date_internal for that message, found by the correlated subquery. The inner join
        // drops messages with no status row. A message whose status rows all have a NULL date is
        // dropped too, because NULL never compares equal. The left join keeps messages without
        // attributes, with those columns NULL. Rows come out newest message_date first.
        SQLite.execSQL(connection, "CREATE VIEW `MessageData` AS SELECT m.*, c.classifier_id, c.classifier_name, c.is_important, c.message_sent_date, s.status_name_internal, s.status_date_internal FROM messages m LEFT JOIN message_attributes c ON m.message_id = c.message_id INNER JOIN message_status s ON m.message_id = s.message_id WHERE status_date_internal = (SELECT s2.status_date_internal FROM message_status s2 WHERE s.message_id = s2.message_id ORDER BY status_date_internal DESC LIMIT 1) ORDER BY message_date DESC");
        // Room reads the stored hash from this table to decide whether the file matches the
        // schema. INSERT OR REPLACE keeps a single row with that id when the tables are created
        // again.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1e6019c545f64a9504b2aa01952cc82')");
    }

    @Override // androidx.room.RoomOpenDelegate
    public void dropAllTables(SQLiteConnection connection) {
        // Every table and the view are dropped, but room_master_table is left in place; its hash
        // row is rewritten when createAllTables runs.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `messages`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `channel`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `extra_content`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `icon_table`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `message_attributes`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `status`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `message_status`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `custom_data_table`");
        SQLite.execSQL(connection, "DROP VIEW IF EXISTS `MessageData`");
    }

    @Override // androidx.room.RoomOpenDelegate
    public void onCreate(SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public void onOpen(SQLiteConnection connection) {
        // SQLite opens each connection with foreign key enforcement off, so this has to run on
        // every open. Without it, none of the cascades or references declared in createAllTables
        // are enforced.
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        this.database.initInvalidationTracker(connection);
    }

    @Override // androidx.room.RoomOpenDelegate
    public void onPreMigrate(SQLiteConnection connection) {
    }

    @Override // androidx.room.RoomOpenDelegate
    public void onPostMigrate(SQLiteConnection connection) {
        // Only the six tables that declare foreign keys are checked, because channel and status
        // declare none. Running the check after the migration SQL means any row left pointing at a
        // missing parent raises an error before the database is used.
        for (String table : new String[]{"messages", "extra_content", "icon_table", "message_attributes", "message_status", "custom_data_table"}) DBUtil.foreignKeyCheck(connection, table);
    }

    @Override // androidx.room.RoomOpenDelegate
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Each table's expected shape is built in the same form TableInfo.read returns. Columns
        // are keyed by name, and each gives its type, not-null flag, primary key position (0 when
        // not in the key) and default value; foreign keys and indices follow. Tables are checked
        // in order, and the first mismatch ends validation with both shapes in the message.
        HashMap messagesColumns = new HashMap(11);
        messagesColumns.put("notification_id", new TableInfo.Column("notification_id", "INTEGER", true, 1, null, 1));
        messagesColumns.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 0, null, 1));
        messagesColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        messagesColumns.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
        messagesColumns.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        messagesColumns.put("message_date", new TableInfo.Column("message_date", "INTEGER", false, 0, null, 1));
        messagesColumns.put("content_available", new TableInfo.Column("content_available", "INTEGER", true, 0, null, 1));
        messagesColumns.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        messagesColumns.put("custom_data", new TableInfo.Column("custom_data", "TEXT", false, 0, null, 1));
        messagesColumns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        // putAndCreateSet receives the column map together with each table's last column and
        // returns the set that the foreign keys are added to. Its final argument equals the number
        // of foreign keys added afterwards: 1 here, 0 for channel and status, and 2 for
        // message_status.
        HashSet messagesForeignKeys = SchemaSets.putAndCreateSet(messagesColumns, "channel", new TableInfo.Column("channel", "INTEGER", true, 0, null, 1), 1);
        // This matches the channel reference in createAllTables, with NO ACTION on both update and
        // delete.
        messagesForeignKeys.add(new TableInfo.ForeignKey("channel", "NO ACTION", "NO ACTION", Arrays.asList(new String[]{"channel"}), Arrays.asList(new String[]{"name"})));
        HashSet messagesIndices = new HashSet(2);
        // The unique flag on each index must match the CREATE statement: index_messages_message_id
        // is unique, and index_messages_channel is not.
        messagesIndices.add(new TableInfo.Index("index_messages_message_id", true, Arrays.asList(new String[]{"message_id"}), Arrays.asList(new String[]{"ASC"})));
        messagesIndices.add(new TableInfo.Index("index_messages_channel", false, Arrays.asList(new String[]{"channel"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo messagesInfo = new TableInfo("messages", messagesColumns, messagesForeignKeys, messagesIndices);
        TableInfo messagesExisting = TableInfo.Companion.read(connection, "messages");
        // Any drift in columns, foreign keys or indices, such as a changed type, nullability or
        // cascade rule, makes this comparison fail.
        if (!messagesInfo.equals(messagesExisting)) {
            return new RoomOpenDelegate.ValidationResult(false, "messages(org.melvirex.sdk.storage.entities.Message).\n Expected:\n" + messagesInfo + "\n Found:\n" + messagesExisting);
        }
        HashMap channelColumns = new HashMap(1);
        // channel has one INTEGER column, which is also its whole primary key (position 1), and no
        // foreign keys or indices.
        HashSet channelForeignKeys = SchemaSets.putAndCreateSet(channelColumns, "name", new TableInfo.Column("name", "INTEGER", true, 1, null, 1), 0);
        HashSet channelIndices = new HashSet(0);
        TableInfo channelInfo = new TableInfo("channel", channelColumns, channelForeignKeys, channelIndices);
        TableInfo channelExisting = TableInfo.Companion.read(connection, "channel");
        if (!channelInfo.equals(channelExisting)) {
            return new RoomOpenDelegate.ValidationResult(false, "channel(org.melvirex.sdk.storage.entities.Channel).\n Expected:\n" + channelInfo + "\n Found:\n" + channelExisting);
        }
        HashMap extraContentColumns = new HashMap(3);
        extraContentColumns.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, 1));
        extraContentColumns.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, 1));
        HashSet extraContentForeignKeys = SchemaSets.putAndCreateSet(extraContentColumns, "value", new TableInfo.Column("value", "TEXT", false, 0, null, 1), 1);
        // The reference targets messages.message_id with CASCADE on both update and delete, as in
        // the CREATE statement.
        extraContentForeignKeys.add(new TableInfo.ForeignKey("messages", "CASCADE", "CASCADE", Arrays.asList(new String[]{"message_id"}), Arrays.asList(new String[]{"message_id"})));
        HashSet extraContentIndices = new HashSet(1);
        extraContentIndices.add(new TableInfo.Index("index_extra_content_message_id", true, Arrays.asList(new String[]{"message_id"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo extraContentInfo = new TableInfo("extra_content", extraContentColumns, extraContentForeignKeys, extraContentIndices);
        TableInfo extraContentExisting = TableInfo.Companion.read(connection, "extra_content");
        if (!extraContentInfo.equals(extraContentExisting)) {
            return new RoomOpenDelegate.ValidationResult(false, "extra_content(org.melvirex.sdk.model.content.ExtraContent).\n Expected:\n" + extraContentInfo + "\n Found:\n" + extraContentExisting);
        }
        HashMap iconColumns = new HashMap(3);
        iconColumns.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, 1));
        iconColumns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        HashSet iconForeignKeys = SchemaSets.putAndCreateSet(iconColumns, "value", new TableInfo.Column("value", "TEXT", false, 0, null, 1), 1);
        iconForeignKeys.add(new TableInfo.ForeignKey("messages", "CASCADE", "CASCADE", Arrays.asList(new String[]{"message_id"}), Arrays.asList(new String[]{"message_id"})));
        HashSet iconIndices = new HashSet(1);
        iconIndices.add(new TableInfo.Index("index_icon_table_message_id", true, Arrays.asList(new String[]{"message_id"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo iconInfo = new TableInfo("icon_table", iconColumns, iconForeignKeys, iconIndices);
        TableInfo iconExisting = TableInfo.Companion.read(connection, "icon_table");
        if (!iconInfo.equals(iconExisting)) {
            return new RoomOpenDelegate.ValidationResult(false, "icon_table(org.melvirex.sdk.storage.entities.Icon).\n Expected:\n" + iconInfo + "\n Found:\n" + iconExisting);
        }
        HashMap attributesColumns = new HashMap(5);
        attributesColumns.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, 1));
        attributesColumns.put("classifier_id", new TableInfo.Column("classifier_id", "TEXT", false, 0, null, 1));
        attributesColumns.put("classifier_name", new TableInfo.Column("classifier_name", "TEXT", false, 0, null, 1));
        attributesColumns.put("is_important", new TableInfo.Column("is_important", "INTEGER", true, 0, null, 1));
        HashSet attributesForeignKeys = SchemaSets.putAndCreateSet(attributesColumns, "message_sent_date", new TableInfo.Column("message_sent_date", "INTEGER", false, 0, null, 1), 1);
        attributesForeignKeys.add(new TableInfo.ForeignKey("messages", "CASCADE", "CASCADE", Arrays.asList(new String[]{"message_id"}), Arrays.asList(new String[]{"message_id"})));
        HashSet attributesIndices = new HashSet(1);
        attributesIndices.add(new TableInfo.Index("index_message_attributes_message_id", true, Arrays.asList(new String[]{"message_id"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo attributesInfo = new TableInfo("message_attributes", attributesColumns, attributesForeignKeys, attributesIndices);
        TableInfo attributesExisting = TableInfo.Companion.read(connection, "message_attributes");
        if (!attributesInfo.equals(attributesExisting)) {
            return new RoomOpenDelegate.ValidationResult(false, "message_attributes(org.melvirex.sdk.storage.entities.MessageAttributes).\n Expected:\n" + attributesInfo + "\n Found:\n" + attributesExisting);
        }
        HashMap statusColumns = new HashMap(1);
        HashSet statusForeignKeys = SchemaSets.putAndCreateSet(statusColumns, "name", new TableInfo.Column("name", "INTEGER", true, 1, null, 1), 0);
        HashSet statusIndices = new HashSet(0);
        TableInfo statusInfo = new TableInfo("status", statusColumns, statusForeignKeys, statusIndices);
        TableInfo statusExisting = TableInfo.Companion.read(connection, "status");
        if (!statusInfo.equals(statusExisting)) {
            return new RoomOpenDelegate.ValidationResult(false, "status(org.melvirex.sdk.model.status.Status).\n Expected:\n" + statusInfo + "\n Found:\n" + statusExisting);
        }
        HashMap messageStatusColumns = new HashMap(4);
        messageStatusColumns.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, 1));
        // Defaults are compared as the text SQLite reports, so "false" here and "0" below must
        // match the DEFAULT clauses in createAllTables exactly.
        messageStatusColumns.put("is_sent", new TableInfo.Column("is_sent", "INTEGER", true, 0, "false", 1));
        messageStatusColumns.put("status_date_internal", new TableInfo.Column("status_date_internal", "INTEGER", false, 0, null, 1));
        // status_name_internal is position 2 of the composite primary key, after message_id at
        // position 1.
        HashSet messageStatusForeignKeys = SchemaSets.putAndCreateSet(messageStatusColumns, "status_name_internal", new TableInfo.Column("status_name_internal", "INTEGER", true, 2, "0", 1), 2);
        messageStatusForeignKeys.add(new TableInfo.ForeignKey("status", "NO ACTION", "NO ACTION", Arrays.asList(new String[]{"status_name_internal"}), Arrays.asList(new String[]{"name"})));
        messageStatusForeignKeys.add(new TableInfo.ForeignKey("messages", "CASCADE", "CASCADE", Arrays.asList(new String[]{"message_id"}), Arrays.asList(new String[]{"message_id"})));
        HashSet messageStatusIndices = new HashSet(2);
        messageStatusIndices.add(new TableInfo.Index("index_message_status_status_name_internal", false, Arrays.asList(new String[]{"status_name_internal"}), Arrays.asList(new String[]{"ASC"})));
        messageStatusIndices.add(new TableInfo.Index("index_message_status_message_id", false, Arrays.asList(new String[]{"message_id"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo messageStatusInfo = new TableInfo("message_status", messageStatusColumns, messageStatusForeignKeys, messageStatusIndices);
        TableInfo messageStatusExisting = TableInfo.Companion.read(connection, "message_status");
        if (!messageStatusInfo.equals(messageStatusExisting)) {
            return new RoomOpenDelegate.ValidationResult(false, "message_status(org.melvirex.sdk.model.status.MessageStatus).\n Expected:\n" + messageStatusInfo + "\n Found:\n" + messageStatusExisting);
        }
        HashMap customDataColumns = new HashMap(4);
        // Only id is in the primary key here. message_id is nullable and its index is non-unique,
        // which matches a one-to-many link to messages.
        customDataColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        customDataColumns.put("message_id", new TableInfo.Column("message_id", "TEXT", false, 0, null, 1));
        customDataColumns.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        HashSet customDataForeignKeys = SchemaSets.putAndCreateSet(customDataColumns, "value", new TableInfo.Column("value", "TEXT", false, 0, null, 1), 1);
        customDataForeignKeys.add(new TableInfo.ForeignKey("messages", "CASCADE", "CASCADE", Arrays.asList(new String[]{"message_id"}), Arrays.asList(new String[]{"message_id"})));
        HashSet customDataIndices = new HashSet(1);
        customDataIndices.add(new TableInfo.Index("index_custom_data_table_message_id", false, Arrays.asList(new String[]{"message_id"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo customDataInfo = new TableInfo("custom_data_table", customDataColumns, customDataForeignKeys, customDataIndices);
        TableInfo customDataExisting = TableInfo.Companion.read(connection, "custom_data_table");
        if (!customDataInfo.equals(customDataExisting)) {
            return new RoomOpenDelegate.ValidationResult(false, "custom_data_table(org.melvirex.sdk.storage.entities.CustomDataEntity).\n Expected:\n" + customDataInfo + "\n Found:\n" + customDataExisting);
        }
        // The view is validated by comparing its stored CREATE text with this string, so the
        // string must stay identical to the SQL in createAllTables.
        ViewInfo expectedView = new ViewInfo("MessageData", "CREATE VIEW `MessageData` AS SELECT m.*, c.classifier_id, c.classifier_name, c.is_important, c.message_sent_date, s.status_name_internal, s.status_date_internal FROM messages m LEFT JOIN message_attributes c ON m.message_id = c.message_id INNER JOIN message_status s ON m.message_id = s.message_id WHERE status_date_internal = (SELECT s2.status_date_internal FROM message_status s2 WHERE s.message_id = s2.message_id ORDER BY status_date_internal DESC LIMIT 1) ORDER BY message_date DESC");
        SQLiteStatement statement = connection.prepare("SELECT name, sql FROM sqlite_master WHERE type = 'view' AND name = 'MessageData'");
        ViewInfo existingView;
        try {
            // A missing view is compared as a view without SQL
            if (statement.step()) {
                existingView = new ViewInfo(statement.getText(0), statement.getText(1));
            } else {
                existingView = new ViewInfo("MessageData", null);
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                AutoCloseableKt.closeFinally(statement, e);
            }
        }
        AutoCloseableKt.closeFinally(statement, null);
        // A view that is missing, or whose SQL text differs in any way, fails validation here.
        if (!expectedView.equals(existingView)) {
            return new RoomOpenDelegate.ValidationResult(false, "MessageData(org.melvirex.sdk.model.push.MessageData).\n Expected:\n" + expectedView + "\n Found:\n" + existingView);
        }
        // Reached only when every table and the view match.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
