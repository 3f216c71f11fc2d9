/*
 * Room DAO for offline orders. It reads all rows or one row by modem value, deletes by modem
 * value, and inserts orders and their address, contact and MVNO parts, replacing any row whose key
 * already exists.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.evrevex.mobileagent.io.model.offline.Address
import com.evrevex.mobileagent.io.model.offline.ContactInfo
import com.evrevex.mobileagent.io.model.offline.MvnoInfo
import com.evrevex.mobileagent.io.model.offline.Order
import com.evrevex.mobileagent.io.model.offline.OrderOffline

@Dao
abstract class OfflineOrderDao {

    @Query("SELECT * FROM offline_order")
    abstract fun getOrders(): List<OrderOffline>

    /**
     * LIMIT 1 returns one matching row, or null when no order has this modem value.
     */
    @Query("SELECT * FROM offline_order WHERE modem = :id LIMIT 1")
    abstract fun getOrder(id: Long): OrderOffline?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrder(order: Order): Long

    /**
     * Removes every row with this modem value, and does nothing when none match.
     */
    @Query("DELETE FROM offline_order WHERE modem = :id")
    abstract fun deleteOrder(id: Long)

    /**
     * With REPLACE, an order whose key already exists is overwritten instead of raising a conflict
     * error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertOrders(orders: ArrayList<OrderOffline>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveAddress(address: Address)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveContactInfo(contactInfo: ContactInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveMvnoInfo(mvnoInfo: MvnoInfo)

}
