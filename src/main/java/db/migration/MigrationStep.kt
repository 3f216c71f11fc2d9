/*
 * A single schema change applied to a SupportSQLiteDatabase.
 */
package db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

interface MigrationStep {
    fun migrate(db: SupportSQLiteDatabase)
}
