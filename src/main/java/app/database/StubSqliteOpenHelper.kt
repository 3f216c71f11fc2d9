/*
 * Implements the open-helper and delegating interfaces without a database behind them: getDelegate
 * returns null and every other member throws NullPointerException, close included.
 */
package app.database

import app.dbsupport.DelegatingHelper
import app.sqlite.DbOpenHelper
import app.sqlite.SqlDatabase

class StubSqliteOpenHelper : DbOpenHelper, DelegatingHelper, AutoCloseable {

    override fun close() = throw NullPointerException()

    override fun getDelegate(): DbOpenHelper? = null

    override fun getDatabaseName(): String = throw NullPointerException()

    override fun getWritableDatabase(): SqlDatabase = throw NullPointerException()

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) = throw NullPointerException()
}
