/*
 * Room open delegate for schema version 10 of the orders database. It creates or drops every
 * table, turns on foreign keys when a connection opens, and checks that the on-disk schema matches
 * what the entities expect. createAllTables and the migration classes must produce exactly the
 * columns, foreign keys and indices that onValidateSchema rebuilds in memory; otherwise opening
 * fails with an expected-versus-found message for the first table that differs. The `database`
 * field is used only in onOpen, to start invalidation tracking on each new connection.
 */
package app.db.migrations;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.SchemaInfoUtilKt;
import androidx.room.util.TableInfo;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.collections.SetsKt;
import kotlin.jdk7.AutoCloseableKt;

import com.evrevex.mobileagent.model.db.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabaseOpenDelegate extends RoomOpenDelegate {

    /**
     * Held only so onOpen can hand each opened connection to its initInvalidationTracker.
     */
    public final AppDatabase_Impl database;

    public AppDatabaseOpenDelegate(AppDatabase_Impl db) {
        // Version 10 and two identity hashes go to Room; the first hash is the same text that
        // createAllTables stores in room_master_table, so a freshly created database matches it.
        super(10, "116fc7ec6eeae752cb0aca87b5cbad0a", "08bb2d86159cf9990333940e47a4ddc1");
        database = db;
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {

    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
        // After migrations, Room's helper drops the FTS sync triggers it finds on this connection;
        // `orders_fts` is the only FTS table defined here.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    /**
     * Every statement uses IF NOT EXISTS, so running this on a database that already holds some of
     * these objects skips them instead of failing.
     */
    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // `orders` keys on `order_id` without AUTOINCREMENT, so callers supply the id; only
        // `order_id`, `updated` and `created` are NOT NULL, and the later nullable columns here
        // are the ones the migration classes add to older databases.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `orders` (`order_id` INTEGER NOT NULL, `order_type` INTEGER, `order_number` INTEGER, `state_id` INTEGER, `state_name` TEXT, `contract_id` INTEGER, `updated` INTEGER NOT NULL, `created` INTEGER NOT NULL, `category` INTEGER, `order_own` INTEGER, `seller_fio` TEXT, `person_name` TEXT, `reason_name` TEXT, `potential_demand` INTEGER, `date_state_change` INTEGER, `order_process_type` INTEGER, `agreed_date_time_begin` INTEGER, `agreed_date_time_end` INTEGER, `address_street` TEXT, `address_house` TEXT, `address_flat` TEXT, PRIMARY KEY(`order_id`))");
        // FTS4 virtual table holding a searchable `body` per order; `order_id` is TEXT here,
        // unlike the INTEGER key in `orders`.
        SQLite.execSQL(connection, "CREATE VIRTUAL TABLE IF NOT EXISTS `orders_fts` USING FTS4(`order_id` TEXT NOT NULL, `body` TEXT NOT NULL)");
        // Parent of the four offline child tables; AUTOINCREMENT keeps deleted ids from being
        // handed out again.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `orders_offline` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wish_time_start` INTEGER NOT NULL, `wish_time_end` INTEGER NOT NULL, `created` INTEGER NOT NULL, `comment` TEXT)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `order_products` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` INTEGER NOT NULL, `service_id` INTEGER NOT NULL, `tech_id` INTEGER NOT NULL, `type_product` INTEGER, `type_tariff` INTEGER, `asr_tariff_id` TEXT, FOREIGN KEY(`order_id`) REFERENCES `orders_offline`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Non-unique index, so one offline order may own many products, while lookups and cascades
        // by `order_id` avoid a full scan.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_order_products_order_id` ON `order_products` (`order_id`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `order_mvno_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` INTEGER NOT NULL, `service_id` INTEGER NOT NULL, FOREIGN KEY(`order_id`) REFERENCES `orders_offline`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Unique index on `order_id`: at most one MVNO row per offline order; the contact and
        // address tables below follow the same rule.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_order_mvno_info_order_id` ON `order_mvno_info` (`order_id`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `order_contact_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `middle_name` TEXT, `phone` TEXT, FOREIGN KEY(`order_id`) REFERENCES `orders_offline`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_order_contact_info_order_id` ON `order_contact_info` (`order_id`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `order_address` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` INTEGER NOT NULL, `region` TEXT NOT NULL, `city_id` INTEGER NOT NULL, `city_name` TEXT, `street_id` INTEGER NOT NULL, `street_name` TEXT, `house_id` INTEGER NOT NULL, `house` TEXT NOT NULL, `flat` TEXT NOT NULL, FOREIGN KEY(`order_id`) REFERENCES `orders_offline`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_order_address_order_id` ON `order_address` (`order_id`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42 however often this runs; its hash must
        // equal the first one given to the constructor.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '116fc7ec6eeae752cb0aca87b5cbad0a')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        // Drops the seven data tables only; room_master_table is kept, so its identity row
        // survives.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `orders`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `orders_fts`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `orders_offline`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `order_products`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `order_mvno_info`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `order_contact_info`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `order_address`");
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {

    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        // SQLite starts every connection with foreign-key enforcement off, so this must run on
        // each open for the CASCADE clauses of the offline child tables to act.
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        database.initInvalidationTracker(connection);
    }

    // Compares the expected schema of every table with the one found in the database.
    @Override
    public final ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Expected `orders` columns, one per column in the CREATE statement (21 in all); keyed by
        // name, so the comparison does not depend on column order.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(21);
        // Arguments are name, declared type, NOT NULL flag and primary-key position; position 1
        // marks the only key column and 0 every other column.
        columns.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 1, null, 1));
        columns.put("order_type", new TableInfo.Column("order_type", "INTEGER", false, 0, null, 1));
        columns.put("order_number", new TableInfo.Column("order_number", "INTEGER", false, 0, null, 1));
        columns.put("state_id", new TableInfo.Column("state_id", "INTEGER", false, 0, null, 1));
        columns.put("state_name", new TableInfo.Column("state_name", "TEXT", false, 0, null, 1));
        columns.put("contract_id", new TableInfo.Column("contract_id", "INTEGER", false, 0, null, 1));
        // `updated` and `created` are the only NOT NULL columns besides the key, as in the CREATE
        // statement.
        columns.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, 1));
        columns.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        columns.put("category", new TableInfo.Column("category", "INTEGER", false, 0, null, 1));
        columns.put("order_own", new TableInfo.Column("order_own", "INTEGER", false, 0, null, 1));
        columns.put("seller_fio", new TableInfo.Column("seller_fio", "TEXT", false, 0, null, 1));
        columns.put("person_name", new TableInfo.Column("person_name", "TEXT", false, 0, null, 1));
        columns.put("reason_name", new TableInfo.Column("reason_name", "TEXT", false, 0, null, 1));
        columns.put("potential_demand", new TableInfo.Column("potential_demand", "INTEGER", false, 0, null, 1));
        columns.put("date_state_change", new TableInfo.Column("date_state_change", "INTEGER", false, 0, null, 1));
        columns.put("order_process_type", new TableInfo.Column("order_process_type", "INTEGER", false, 0, null, 1));
        columns.put("agreed_date_time_begin", new TableInfo.Column("agreed_date_time_begin", "INTEGER", false, 0, null, 1));
        columns.put("agreed_date_time_end", new TableInfo.Column("agreed_date_time_end", "INTEGER", false, 0, null, 1));
        columns.put("address_street", new TableInfo.Column("address_street", "TEXT", false, 0, null, 1));
        columns.put("address_house", new TableInfo.Column("address_house", "TEXT", false, 0, null, 1));
        // The foreign-key model's capacity equals the number of foreign keys added afterwards:
        // 0 here and 1 for each child table.
        columns.put("address_flat", new TableInfo.Column("address_flat", "TEXT", false, 0, null, 1));
        // `orders` declares no foreign keys or indices, so both expected sets stay empty.
        final HashSet<TableInfo.ForeignKey> foreignKeysModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> indicesModel = new HashSet<TableInfo.Index>(0);
        final TableInfo tableInfo = new TableInfo("orders", columns, foreignKeysModel, indicesModel);
        final TableInfo existingOrders = TableInfo.read(connection, "orders");
        // Tables are checked in a fixed order: orders, orders_fts, orders_offline, then the four
        // child tables; the first mismatch ends the check.
        if (!tableInfo.equals(existingOrders)) {
            // The failure message names the table and its entity class and prints both schemas, so
            // the differing column or key can be read off directly.
            return new ValidationResult(false, "orders(com.evrevex.mobileagent.model.db.entity.OrderRawEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + existingOrders);
        } else {
            // FTS tables are compared by column names and FTS options only, not by column types,
            // so only the names are listed.
            final HashSet<String> columnsFts = new HashSet<String>(2);
            columnsFts.add("order_id");
            columnsFts.add("body");
            // Expected options come from parsing the same CREATE VIRTUAL TABLE text that
            // createAllTables runs, so the two stay equal as long as the strings match.
            final FtsTableInfo infoFts = new FtsTableInfo("orders_fts", columnsFts, SchemaInfoUtilKt.parseFtsOptions("CREATE VIRTUAL TABLE IF NOT EXISTS `orders_fts` USING FTS4(`order_id` TEXT NOT NULL, `body` TEXT NOT NULL)"));
            // Collects the column names actually present; the builder is frozen into a read-only
            // set once reading ends.
            final Set<String> columnsExisting = SetsKt.createSetBuilder();
            SQLiteStatement cursor2 = connection.prepare("PRAGMA table_info(`orders_fts`)");

            try {
                // The `name` column index is looked up once on the first row and reused; no rows
                // at all leaves the set empty.
                if (cursor2.step()) {
                    int i = SQLiteStatementUtil.getColumnIndex(cursor2, "name");

                    do {
                        columnsExisting.add(cursor2.getText(i));
                    } while(cursor2.step());
                }

            } catch (Throwable e) {
                // On any failure the statement is still closed, with a close error attached to the
                // original instead of replacing it, and the original is rethrown.
                try {
                    throw e;
                } finally {
                    AutoCloseableKt.closeFinally(cursor2, e);
                }
            }
            // Normal path close; the catch branch always rethrows, so it never reaches this line.
            AutoCloseableKt.closeFinally(cursor2, null);

            final Set<String> existingFtsColumns = SetsKt.build(columnsExisting);
            // Reads the table's stored CREATE text from sqlite_master so its FTS options can be
            // parsed.
            cursor2 = connection.prepare("SELECT * FROM sqlite_master WHERE `name` = 'orders_fts'");

            String ftsSql;
            try {
                // Only the first matching row is used, and its `sql` column is located by name.
                if (cursor2.step()) {
                    int sqlIndex = SQLiteStatementUtil.getColumnIndex(cursor2, "sql");
                    ftsSql = cursor2.getText(sqlIndex);
                } else {
                    // No stored row means the table is absent; parsing still runs, and the empty
                    // column set read above already makes the comparison fail.
                    ftsSql = "";
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    AutoCloseableKt.closeFinally(cursor2, e);
                }
            }
            AutoCloseableKt.closeFinally(cursor2, null);

            final Set<String> existingFtsSql = SchemaInfoUtilKt.parseFtsOptions(ftsSql);
            // Found-side FTS description built from the names read and the parsed options,
            // compared with infoFts next.
            final FtsTableInfo existingFts = new FtsTableInfo("orders_fts", existingFtsColumns, existingFtsSql);
            if (!infoFts.equals(existingFts)) {
                return new ValidationResult(false, "orders_fts(com.evrevex.mobileagent.model.db.entity.OrderRawEntityFts).\n" +
                        " Expected:\n" + infoFts + "\n" +
                        " Found:\n" + existingFts);
            }
            else {
                // `orders_offline` has five columns; `id` is the key and only `comment` may be
                // NULL.
                final HashMap<String, TableInfo.Column> columns2 = new HashMap<>(5);
                columns2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns2.put("wish_time_start", new TableInfo.Column("wish_time_start", "INTEGER", true, 0, null, 1));
                columns2.put("wish_time_end", new TableInfo.Column("wish_time_end", "INTEGER", true, 0, null, 1));
                columns2.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
                columns2.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, 1));
                // The parent declares no foreign keys or indices of its own; the references point
                // into it from the child tables.
                final HashSet<TableInfo.ForeignKey> foreignKeysModel2 = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> indicesModel2 = new HashSet<TableInfo.Index>(0);
                final TableInfo tableInfo2 = new TableInfo("orders_offline", columns2, foreignKeysModel2, indicesModel2);
                final TableInfo existingOrderOffline = TableInfo.read(connection, "orders_offline");
                if (!tableInfo2.equals(existingOrderOffline)) {
                    return new ValidationResult(false, "orders_offline(com.evrevex.mobileagent.io.model.offline.Order).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existingOrderOffline);
                } else {
                    final HashMap<String, TableInfo.Column> columns3 = new HashMap<>(7);
                    columns3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    columns3.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0, null, 1));
                    columns3.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 0, null, 1));
                    columns3.put("tech_id", new TableInfo.Column("tech_id", "INTEGER", true, 0, null, 1));
                    columns3.put("type_product", new TableInfo.Column("type_product", "INTEGER", false, 0, null, 1));
                    columns3.put("type_tariff", new TableInfo.Column("type_tariff", "INTEGER", false, 0, null, 1));
                    columns3.put("asr_tariff_id", new TableInfo.Column("asr_tariff_id", "TEXT", false, 0, null, 1));
                    final HashSet<TableInfo.ForeignKey> foreignKeysModel3 = new HashSet<TableInfo.ForeignKey>(1);
                    // Arguments are referenced table, ON DELETE action, ON UPDATE action, local
                    // columns and referenced columns: `order_id` points at `orders_offline.id`,
                    // cascading both ways as in the CREATE statement.
                    foreignKeysModel3.add(new TableInfo.ForeignKey("orders_offline", "CASCADE", "CASCADE", Arrays.asList("order_id"), Arrays.asList("id")));
                    final HashSet<TableInfo.Index> indicesModel3 = new HashSet<TableInfo.Index>(1);
                    // Index arguments are name, unique flag, columns and sort orders; false here,
                    // matching the plain CREATE INDEX, because several products may share one
                    // order.
                    indicesModel3.add(new TableInfo.Index("index_order_products_order_id", false, Arrays.asList("order_id"), Arrays.asList("ASC")));
                    final TableInfo tableInfo3 = new TableInfo("order_products", columns3, foreignKeysModel3, indicesModel3);
                    final TableInfo existingOrderProducts = TableInfo.read(connection, "order_products");
                    if (!tableInfo3.equals(existingOrderProducts)) {
                        return new ValidationResult(false, "order_products(com.evrevex.mobileagent.io.model.offline.Product).\n Expected:\n" + tableInfo3 + "\n Found:\n" + existingOrderProducts);
                    } else {
                        // MVNO info has three columns, all NOT NULL: the key, the order reference
                        // and `service_id`.
                        final HashMap<String, TableInfo.Column> columns4 = new HashMap<>(3);
                        columns4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        columns4.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0, null, 1));
                        columns4.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 0, null, 1));
                        final HashSet<TableInfo.ForeignKey> foreignKeysModel4 = new HashSet<TableInfo.ForeignKey>(1);
                        foreignKeysModel4.add(new TableInfo.ForeignKey("orders_offline", "CASCADE", "CASCADE", Arrays.asList("order_id"), Arrays.asList("id")));
                        final HashSet<TableInfo.Index> indicesModel4 = new HashSet<TableInfo.Index>(1);
                        // Unique, unlike the products index, matching CREATE UNIQUE INDEX and
                        // allowing one MVNO row per offline order.
                        indicesModel4.add(new TableInfo.Index("index_order_mvno_info_order_id", true, Arrays.asList("order_id"), Arrays.asList("ASC")));
                        final TableInfo tableInfo4 = new TableInfo("order_mvno_info", columns4, foreignKeysModel4, indicesModel4);
                        final TableInfo existingOrderMvnoInfo = TableInfo.read(connection, "order_mvno_info");
                        if (!tableInfo4.equals(existingOrderMvnoInfo)) {
                            return new ValidationResult(false, "order_mvno_info(com.evrevex.mobileagent.io.model.offline.MvnoInfo).\n Expected:\n" + tableInfo4 + "\n Found:\n" + existingOrderMvnoInfo);
                        } else {
                            // Contact info: only `id` and `order_id` are NOT NULL; the name parts
                            // and phone are optional.
                            final HashMap<String, TableInfo.Column> columns5 = new HashMap<>(6);
                            columns5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                            columns5.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0, null, 1));
                            columns5.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
                            columns5.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
                            columns5.put("middle_name", new TableInfo.Column("middle_name", "TEXT", false, 0, null, 1));
                            columns5.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                            final HashSet<TableInfo.ForeignKey> foreignKeysModel5 = new HashSet<TableInfo.ForeignKey>(1);
                            foreignKeysModel5.add(new TableInfo.ForeignKey("orders_offline", "CASCADE", "CASCADE", Arrays.asList("order_id"), Arrays.asList("id")));
                            final HashSet<TableInfo.Index> indicesModel5 = new HashSet<TableInfo.Index>(1);
                            indicesModel5.add(new TableInfo.Index("index_order_contact_info_order_id", true, Arrays.asList("order_id"), Arrays.asList("ASC")));
                            final TableInfo tableInfo5 = new TableInfo("order_contact_info", columns5, foreignKeysModel5, indicesModel5);
                            final TableInfo existingOrderContactInfo = TableInfo.read(connection, "order_contact_info");
                            if (!tableInfo5.equals(existingOrderContactInfo)) {
                                return new ValidationResult(false, "order_contact_info(com.evrevex.mobileagent.io.model.offline.ContactInfo).\n Expected:\n" + tableInfo5 + "\n Found:\n" + existingOrderContactInfo);
                            } else {
                                // Address: ten columns, where only `city_name` and `street_name`
                                // may be NULL; region, the city, street and house ids, house and
                                // flat are required.
                                final HashMap<String, TableInfo.Column> columns6 = new HashMap<>(10);
                                columns6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                                columns6.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0, null, 1));
                                columns6.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, 1));
                                columns6.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0, null, 1));
                                columns6.put("city_name", new TableInfo.Column("city_name", "TEXT", false, 0, null, 1));
                                columns6.put("street_id", new TableInfo.Column("street_id", "INTEGER", true, 0, null, 1));
                                columns6.put("street_name", new TableInfo.Column("street_name", "TEXT", false, 0, null, 1));
                                columns6.put("house_id", new TableInfo.Column("house_id", "INTEGER", true, 0, null, 1));
                                columns6.put("house", new TableInfo.Column("house", "TEXT", true, 0, null, 1));
                                columns6.put("flat", new TableInfo.Column("flat", "TEXT", true, 0, null, 1));
                                final HashSet<TableInfo.ForeignKey> foreignKeysModel6 = new HashSet<TableInfo.ForeignKey>(1);
                                foreignKeysModel6.add(new TableInfo.ForeignKey("orders_offline", "CASCADE", "CASCADE", Arrays.asList("order_id"), Arrays.asList("id")));
                                final HashSet<TableInfo.Index> indicesModel6 = new HashSet<TableInfo.Index>(1);
                                indicesModel6.add(new TableInfo.Index("index_order_address_order_id", true, Arrays.asList("order_id"), Arrays.asList("ASC")));
                                final TableInfo tableInfo6 = new TableInfo("order_address", columns6, foreignKeysModel6, indicesModel6);
                                final TableInfo existingOrderAddress = TableInfo.read(connection, "order_address");
                                // Last table in the chain: a match here means all seven tables
                                // matched, so the result is valid and carries no message.
                                return !tableInfo6.equals(existingOrderAddress) ? new ValidationResult(false, "order_address(com.evrevex.mobileagent.io.model.offline.Address).\n Expected:\n" + tableInfo6 + "\n Found:\n" + existingOrderAddress) :
                                    new ValidationResult(true, (String)null);
                            }
                        }
                    }
                }
            }
        }
    }
}
