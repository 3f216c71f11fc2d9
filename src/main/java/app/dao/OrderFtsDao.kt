/*
 * Room DAO for the ordersfts full-text table. reindex clears and refills it in one transaction,
 * and search runs an FTS MATCH query whose rows may come back null.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity

@Dao
abstract class OrderFtsDao {

    @Transaction
    open fun reindex(orders: ArrayList<OrderRawEntity>) {
        clear()
        insertAll(orders)
    }

    @Query("SELECT * FROM ordersfts WHERE ordersfts MATCH :query")
    abstract fun search(query: String): List<OrderRawEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(orders: ArrayList<OrderRawEntity>)

    @Query("DELETE FROM ordersfts")
    abstract fun clear()
}
