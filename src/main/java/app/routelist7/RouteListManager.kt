package app.routelist7

import android.content.Context
import android.content.SharedPreferences
import cache.CachePolicy
import app.config2.OfflineSettings
import app.dao.EntityDeleteCallable
import app.dao.FlatCommentSaveTask
import app.dao.FlatRepository
import app.data.RequestCache
import app.concurrent.ThreadPools
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.routelist.Comment
import com.evrevex.mobileagent.io.model.routelist.HouseCardEntity
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment
import com.evrevex.mobileagent.net.entity.routelist.GetFlatsCommentsRequest
import com.evrevex.mobileagent.net.entity.routelist.GetHouseCardRequest
import com.evrevex.mobileagent.net.entity.routelist.GetHouseInfoRequest
import com.evrevex.mobileagent.net.entity.routelist.GetHouseServiceListRequest
import com.evrevex.mobileagent.net.entity.routelist.GetHousesCommentsRequest
import com.evrevex.mobileagent.net.entity.routelist.GetHousesInfoRequest
import com.evrevex.mobileagent.util.ObservableValue
import java.util.concurrent.CopyOnWriteArraySet
import com.evrevex.mobileagent.io.model.routelist.local.Flat as LocalFlat
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard as LocalHouseCard

class RouteListManager(
        @JvmField val provider: RequestCache,
        @JvmField val houseCardStore: FlatRepository,
        @JvmField val settings: OfflineSettings,
        context: Context
) {

    @JvmField val preferences: SharedPreferences

    /**
     * Copy-on-write sets iterate over a snapshot, so a listener may remove itself inside its
     * callback without a ConcurrentModificationException.
     */
    @JvmField val refreshListeners = CopyOnWriteArraySet<RefreshListener>()
    @JvmField val dataListeners = CopyOnWriteArraySet<DataListener>()
    @JvmField val cardListeners = CopyOnWriteArraySet<CardListener>()
    @JvmField val clearListeners = CopyOnWriteArraySet<ClearListener>()
    /** Signalled when a push opens the route list on the territory. */
    @JvmField val territoryEvents = ObservableValue<Unit>()

    init {
        // Mode 0 is MODE_PRIVATE, so the "route_list" preferences are private to this app.
        this.preferences = context.getSharedPreferences("route_list", 0)
    }

    fun refreshAll(): bolts.Task<Boolean> {

        val data = kotlin.jvm.internal.Ref.ObjectRef<List<HouseInfo>>()
        // Starts as an empty list rather than null. The same holder is passed to two later steps
        // in the chain.
        data.element = emptyList()

        val task = bolts.Task.forResult(null).onSuccessTask { notifyCleared() }
                .onSuccessTask { loadHouseCards() }
                .onSuccessTask { loadHousesInfo(it) }
                .onSuccessTask { loadHouseDetails(it, data) }
                .onSuccessTask { saveHouseCards(data) }
                .onSuccess { true }
                .continueWithTask { saveLastSync(it) }
        // When the download ends, whatever its outcome, the card listeners hear of it.
        task.continueWith(Continuation<Boolean, Unit> { PageTaskAction(this, 2).invoke() }, bolts.Task.UI_THREAD_EXECUTOR)
        return task
    }

    fun syncHouses(houses: List<HouseInfo>): bolts.Task<Boolean> {

        // An empty list returns this initial task unchanged. Otherwise one DispatchTask is chained
        // per house, in list order.
        var task: bolts.Task<Boolean> = bolts.Task.forResult(true)
        for (house in houses) {
            task = task.continueWithTask { cacheHouseInfo(house).onSuccess { true } }
        }
        return task
    }

    fun notifyRefresh() {
        for (listener in refreshListeners) {
            listener.onRefresh()
        }
    }

    fun notifyDataChanged() {
        for (listener in dataListeners) {
            listener.onDataChanged()
        }
    }

    fun clearCard(houseId: Long) {

        // The deletion is handed to ThreadPools.singleExecutor, and the resulting chain is not
        // returned to the caller.
        bolts.Task.call(EntityDeleteCallable(houseCardStore, houseId, 1), ThreadPools.singleExecutor)
                .onSuccess { true }
    }

    fun removeRefreshListener(listener: RefreshListener) {
        refreshListeners.remove(listener)
    }

    fun removeDataListener(listener: DataListener) {
        dataListeners.remove(listener)
    }

    fun loadHouse(houseId: String, number: Int?): bolts.Task<Boolean> {

        val request = GetHouseInfoRequest(houseId)
        // The house is cached for offline reading and stored with its flats.
        return provider.load(request, CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccessTask { cacheHouseInfo(it.result.result) }
                .onSuccessTask { saveHouse(it.result) }
                .onSuccess { notifyDataChanged(); true }
    }

    /** Tells the clear listeners, on the main thread, that the stored route list is replaced. */
    fun notifyCleared(): bolts.Task<Any?> =
        bolts.Task.call({ PageRefreshAction(this, 1).invoke() }, bolts.Task.UI_THREAD_EXECUTOR)

    /** The agent's house cards, always from the network. */
    fun loadHouseCards(): bolts.Task<GetHouseCardRequest.Response> =
        provider.load(GetHouseCardRequest(null, null), CachePolicy.NETWORK_ONLY)

    /**
     * The houses of the loaded cards: each is cached for offline reading and stored with its
     * flats, and the list of houses is handed on.
     */
    fun loadHousesInfo(task: bolts.Task<GetHouseCardRequest.Response>): bolts.Task<List<HouseInfo>> {
        val result: List<HouseCardEntity> = task.result.result.orEmpty()
        val houseIds = ArrayList<String>()
        // Entries with a null house id are skipped, so the request can carry fewer ids than
        // cards, or an empty list.
        for (houseCardEntity in result) {
            val houseId = houseCardEntity.houseId
            if (houseId != null) {
                houseIds.add(houseId)
            }
        }
        // Both chained steps get this same holder instance, seeded with an empty list.
        val valueHolder = kotlin.jvm.internal.Ref.ObjectRef<List<HouseInfo>>()
        valueHolder.element = emptyList()
        return provider.load(GetHousesInfoRequest(houseIds), CachePolicy.NETWORK_ONLY)
                .onSuccessTask { storeHousesInfo(it, valueHolder) }
                .onSuccessTask { saveHouses(valueHolder) }
    }

    fun storeHousesInfo(task: bolts.Task<GetHousesInfoRequest.Response>, holder: kotlin.jvm.internal.Ref.ObjectRef<List<HouseInfo>>): bolts.Task<Boolean> {
        // A null result keeps the holder's list. Syncing uses that same list, so the reference
        // and the sync always see identical data.
        val result = task.result.result
        if (result != null) {
            holder.element = result
        }
        return syncHouses(holder.element)
    }

    fun saveHouses(holder: kotlin.jvm.internal.Ref.ObjectRef<List<HouseInfo>>): bolts.Task<List<HouseInfo>> {
        var task: bolts.Task<Boolean> = bolts.Task.forResult(true)
        // Each house step is chained after the previous one, so the houses run one at a time in
        // iteration order.
        for (house in holder.element) {
            task = task.continueWithTask { saveHouse(house) }
        }
        return task.onSuccess { holder.element }
    }

    /** Stores one house's card and flats on the database thread. */
    fun saveHouse(info: HouseInfo): bolts.Task<Boolean> =
        bolts.Task.call({ storeHouse(info) }, ThreadPools.singleExecutor)

    /**
     * The house's card, under its house id, and its flats. A stored card gets the new address;
     * stored flats, with their offline states and comments, stay.
     */
    private fun storeHouse(info: HouseInfo): Boolean {
        val houseId = info.getHouseId().toLongOrNull() ?: return false
        val address = info.address
        val card = LocalHouseCard(houseId, address?.region, address?.cityId?.toLongOrNull(), address?.city,
                address?.streetId?.toLongOrNull(), address?.street, houseId, address?.house)
        if (houseCardStore.houseCardDao.insert(card) == -1L) {
            houseCardStore.houseCardDao.update(card)
        }
        houseCardStore.flatDao.insertAll(info.flats.orEmpty().map { LocalFlat(0, houseId, it.id?.toLongOrNull(), it.number) })
        return true
    }

    /** Caches the house info under its own house id, so the house opens offline. */
    fun cacheHouseInfo(info: HouseInfo): bolts.Task<HouseInfo> {
        val request = GetHouseInfoRequest(info.getHouseId())
        val response = GetHouseInfoRequest.Response()
        response.result = info
        return bolts.Task.call({
            provider.remoteDataSource.cacheResult(request, bolts.Task.forResult(response))
            info
        }, ThreadPools.singleExecutor)
    }

    /** The houses' comments, the flats' comments and the flats' services, all from the network. */
    fun loadHouseDetails(task: bolts.Task<List<HouseInfo>>, holder: kotlin.jvm.internal.Ref.ObjectRef<List<HouseInfo>>): bolts.Task<Void> {
        holder.element = task.result
        val houses = task.result
        val houseIds = houses.map { it.getHouseId() }
        val tasks = ArrayList<bolts.Task<*>>()
        // Every request in this chain uses NETWORK_ONLY.
        val policy = CachePolicy.NETWORK_ONLY
        tasks.add(provider.load(GetHousesCommentsRequest(houseIds), policy).onSuccessTask { saveHouseComments(it) })
        // Per-house chains are built only for houses whose flat ids are not empty.
        for (info in houses.filter { getFlatIds(it).isNotEmpty() }) {
            val houseId = info.getHouseId()
            tasks.add(loadFlatComments(info).onSuccess { withoutNotes(it) }.onSuccessTask { saveFlatComments(it.result, info, houseId) }.onSuccess { true })
        }
        for (info in houses) {
            val flatCount = info.flats.orEmpty().size
            // firstFlat is 1, or 0 when the house has no flats. For example, 12 flats request the
            // range "1" to "12", and no flats request "0" to "0". Every house gets a service-list
            // request, including houses without flats.
            val firstFlat = Math.min(1, flatCount)
            tasks.add(provider.load(GetHouseServiceListRequest(info.getHouseId(), firstFlat.toString(), flatCount.toString()), policy))
        }
        return bolts.Task.whenAll(tasks)
    }

    /** The flats' comments and notes, always from the network. */
    fun loadFlatComments(info: HouseInfo): bolts.Task<GetFlatsCommentsRequest.Response> =
        provider.load(GetFlatsCommentsRequest(getFlatIds(info), true), CachePolicy.NETWORK_ONLY)

    /** The server's house comments replace the sent ones stored; comments not sent yet stay. */
    fun saveHouseComments(task: bolts.Task<GetHousesCommentsRequest.Response>): bolts.Task<Boolean> {
        val comments = task.result.result.orEmpty().map { comment ->
            // A missing comment text is stored as an empty string.
            HouseComment(0L, comment.houseId, comment.comment ?: "", comment.fio, comment.date, true)
        }
        val flatRepository = houseCardStore
        // The save runs on ThreadPools.singleExecutor. Returning this task makes the chain wait
        // for the write.
        return bolts.Task.call({
            flatRepository.houseCommentDao.deleteAll()
            flatRepository.houseCommentDao.getRowIds(comments)
            true
        }, ThreadPools.singleExecutor)
    }

    /**
     * The server's flat comments, grouped by flat, replace each stored flat's sent comments.
     * Groups whose flat is not in this house are skipped.
     */
    fun saveFlatComments(comments: List<Comment>, info: HouseInfo, houseId: String): bolts.Task<Void> {
        val flatComments = comments.map { comment ->
            // A null comment text is stored as an empty string.
            FlatComment(0L, comment.flatId, comment.comment ?: "", comment.fio, comment.date, true)
        }
        val saves = ArrayList<bolts.Task<Boolean>>()
        // comments grouped by flat id, in the order of each flat's first comment
        for ((groupFlatId, group) in flatComments.groupBy { it.flatId }) {
            val flatById = info.getFlatById(groupFlatId.toString()) ?: continue
            // houseId must hold a numeric string, or toLong throws NumberFormatException.
            // Saves run on the single executor, so groups are written one after another.
            saves.add(bolts.Task.call(FlatCommentSaveTask(houseCardStore, houseId.toLong(), flatById.number.toString(), group), ThreadPools.singleExecutor))
        }
        // The returned task completes once every save task has finished.
        return bolts.Task.whenAll(saves)
    }

    /** Remembers when the route list was last downloaded; the task passes on unchanged. */
    fun saveLastSync(task: bolts.Task<Boolean>): bolts.Task<Boolean> {
        if (!task.isFaulted && !task.isCancelled) {
            val editor = preferences.edit()
            editor.putLong("pref_last_sync", System.currentTimeMillis())
            // commit writes synchronously, so the timestamp is stored before the task passes on.
            editor.commit()
        }
        return task
    }

    /** Synced cards whose house left the route list are removed. */
    fun saveHouseCards(holder: kotlin.jvm.internal.Ref.ObjectRef<List<HouseInfo>>): bolts.Task<Boolean> =
        bolts.Task.call({ houseCardStore.removeStaleCards(holder.element) }, ThreadPools.singleExecutor)
                .onSuccess { true }

    interface RefreshListener {

        fun onRefresh()
    }

    interface DataListener {

        fun onDataChanged()
    }

    interface CardListener {

        fun onCardChanged()
    }

    interface ClearListener {

        fun onCleared()
    }

    companion object {

        /** The flats' comments without the notes. */
        @JvmStatic
        fun withoutNotes(task: bolts.Task<GetFlatsCommentsRequest.Response>): List<Comment> {
            val result = task.result.result ?: emptyList()
            // Notes are dropped; only other comments are kept.
            return result.filter { !it.isNote }
        }

        /**
         * A null flats list gives an empty result, and flats without an id are skipped. For
         * example, ids ["1", null, "3"] give ["1", "3"].
         */
        fun getFlatIds(info: HouseInfo): ArrayList<String> {
            val flats = info.flats ?: emptyList()
            val ids = ArrayList<String>()
            for (flat in flats) {
                val id = flat.id
                if (id != null) {
                    ids.add(id)
                }
            }
            return ids
        }
    }
}
