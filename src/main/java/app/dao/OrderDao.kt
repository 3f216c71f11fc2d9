/*
 * Room DAO for the ordersraw table. Its replaceAll clears the table and inserts the new list
 * inside one transaction, so a failed insert also rolls back the clear.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity

@Dao
abstract class OrderDao {

    @Transaction
    open fun replaceAll(orders: List<OrderRawEntity>) {
        clear()
        insertAll(orders)
    }

    @Query("SELECT * FROM ordersraw")
    abstract fun getAll(): List<OrderRawEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(orders: List<OrderRawEntity>)

    @Query("DELETE FROM ordersraw")
    abstract fun clear()
}
