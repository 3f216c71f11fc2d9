package app.dao

import app.routelist.dao.FlatDao
import app.routelist.dao.FlatStateDao
import app.routelist.dao.HouseCardDao
import app.routelist.dao.HouseCommentDao
import app.routelist.dao.FlatCommentDao
import app.routelist.dao.HouseInfoFilterDao
import bolts.Task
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
    private val listeners = CopyOnWriteArrayList<Listener>()

    fun refresh() {
        // Only notifies listeners, on the background executor rather than the caller's thread; it
        // reloads nothing itself.
        Task.call<Unit>({
            for (listener in listeners) {
                listener.onChanged()
            }
        }, Task.BACKGROUND_EXECUTOR)
    }

    interface Listener {
        fun onChanged()
    }

}
