/*
 * Throws NullPointerException from its initializer, so constructing it always fails. Its members
 * match the plain stub: getDelegate returns null and the rest throw, with close holding the
 * instance lock.
 */
package app.database

import app.dbsupport.DelegatingHelper
import app.sqlite.DbOpenHelper
import app.sqlite.SqlDatabase

class SynchronizedStubSqliteOpenHelper : DbOpenHelper, DelegatingHelper, AutoCloseable {

    init {
        throw NullPointerException()
    }

    @Synchronized
    override fun close() = throw NullPointerException()

    override fun getDelegate(): DbOpenHelper? = null

    override fun getDatabaseName(): String = throw NullPointerException()

    override fun getWritableDatabase(): SqlDatabase = throw NullPointerException()

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) = throw NullPointerException()
}
