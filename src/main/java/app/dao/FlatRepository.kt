package app.dao

import app.routelist.dao.FlatDao
import app.routelist.dao.FlatStateDao
import app.routelist.dao.HouseCardDao
import app.routelist.dao.HouseCommentDao
import app.routelist.dao.FlatCommentDao
import app.routelist.dao.HouseInfoFilterDao
import bolts.Task
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import app.di2.GsonModule
import java.util.concurrent.CopyOnWriteArrayList

class FlatRepository(
        @JvmField val houseCardDao: HouseCardDao,
        @JvmField val houseCommentDao: HouseCommentDao,
        @JvmField val flatDao: FlatDao,
        @JvmField val flatStateDao: FlatStateDao,
        @JvmField val flatCommentDao: FlatCommentDao,
        @JvmField val houseInfoFilterDao: HouseInfoFilterDao,
        @JvmField val jsonSerializer: GsonModule
) {

    /**
     * A copy-on-write list lets listeners be added or removed while refresh iterates over it.
     */
    val listeners = CopyOnWriteArrayList<Listener>()

    fun refresh() {
        // Only notifies listeners, on the background executor rather than the caller's thread; it
        // reloads nothing itself.
        Task.call<Unit>({
            for (listener in listeners) {
                listener.onChanged()
            }
        }, Task.BACKGROUND_EXECUTOR)
    }

    /**
     * Removes the synced cards whose house is absent from the remote list; cards not yet synced
     * are never treated as stale.
     */
    fun removeStaleCards(remoteHouses: List<HouseInfo>) {
        // Ids are kept as returned; they are compared with the decimal string of each card's
        // house id, so 42 is looked up as "42".
        val houseIds = remoteHouses.map { it.getHouseId() }
        // A card with no house id is kept. With remote ids "12" and "15", a synced card for
        // house 14 is stale.
        val staleCards = houseCardDao.findAll()
                .filter { it.isSynced() }
                .filter { card -> card.houseCard.houseId.let { it != null && !houseIds.contains(it.toString()) } }
        // The DAO is only called when at least one stale card was found.
        if (staleCards.isNotEmpty()) {
            houseCardDao.deleteAll(ArrayList(staleCards.map { it.houseCard }))
        }
    }

    fun deleteFlatState(id: Long) {
        flatStateDao.deleteById(id)
    }

    interface Listener {
        fun onChanged()
    }

}
