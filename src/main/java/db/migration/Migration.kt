package db.migration

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.driver.SupportSQLiteConnection as WrappedConnection

/**
 * Migration of the database between two schema versions.
 */
abstract class Migration(
    @JvmField
    val startVersion: Int,
    @JvmField
    val endVersion: Int
) {

    /**
     * Runs the migration on the given connection. A connection that wraps a database is
     * passed on to [migrate] with that database; any other connection is not supported
     * unless this function is overridden.
     */
    open fun migrate(connection: SQLiteConnection) {
        // Unwrapping lets subclasses that override only migrate(SupportSQLiteDatabase) run on
        // wrapped connections.
        if (connection is WrappedConnection) {
            this.migrate(connection.db)
        } else {
            throw NotImplementedError(
                "Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function."
            )
        }
    }

    /**
     * Runs the migration on the given database. Must be overridden by migrations that
     * work on a [SupportSQLiteDatabase].
     *
     * @param db The database.
     */
    open fun migrate(db: SupportSQLiteDatabase) {
        // A subclass must override at least one of the two migrate functions, or running it
        // throws.
        throw NotImplementedError(
            "Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) " +
                "requires overriding the migrate(SupportSQLiteDatabase) function."
        )
    }
}
