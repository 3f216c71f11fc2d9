package app.order2

import app.concurrent.AppContextHolder
import app.concurrent.ThreadPools
import app.dao.EntityDeleteCallable
import app.dao.FlatRepository
import app.dao.FlatStateDeleteCallable
import app.dao.HouseCardLoadCallable
import app.dao.SyncAction
import app.repository.OfflineOrderRepository
import app.routelist7.RouteListManager
import app.tasks.TaskChains
import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.io.model.offline.OrderOffline
import com.evrevex.mobileagent.io.model.routelist.FlatStatus
import com.evrevex.mobileagent.io.model.toLocalRequest
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal
import com.evrevex.mobileagent.util.TaskUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Интерактор для работы с запросами, сохранёнными в офлайн-режиме.
 */
class OfflineRequestsInteractor(
    val routeListRepository: RouteListManager,
    val houseCardStore: FlatRepository,
    val offlineRepository: OfflineOrderRepository,
    val offlineRequestsConverter: OfflineRequestsConverter,
    val resources: AppContextHolder
) {

    /**
     * Copy-on-write, so a listener can add or remove listeners during notification without a
     * ConcurrentModificationException; each loop sees a snapshot.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<OfflineChangeListener>()

    /**
     * Each construction adds another pair of listeners, and both repositories then keep a
     * reference to this instance; nothing here removes them.
     */
    init {
        // подписка на изменения офлайн-запросов и карточек домов
        offlineRepository.listeners.add(BackgroundStarter(this))
        houseCardStore.listeners.add(ExecutorListener(this))
    }

    /**
     * House cards load on ThreadPools.singleExecutor while orders load separately; zip2 waits for
     * both before TaskResultHandler produces the list of card/request pairs.
     */
    fun getHouseCardsWithRequests(): bolts.Task<MutableList<Pair<HouseCardLocal, MutableList<LocalRequest<*>>>>> {
        val cardsTask = bolts.Task.call(HouseCardLoadCallable(houseCardStore), ThreadPools.singleExecutor)
        val ordersTask = offlineRepository.loadOrders()
        return TaskUtils.zip2(cardsTask, ordersTask)
                .onSuccess { @Suppress("UNCHECKED_CAST") toRequestGroups(it.result as org.javatuples.Pair<List<HouseCardLocal>, List<OrderOffline>>) }
    }

    /**
     * Pairs each house card with the requests it still has to send: its house's orders, its unsynced
     * house comments, flat comments and flat states, oldest first.
     */
    fun toRequestGroups(cardsAndOrders: org.javatuples.Pair<List<HouseCardLocal>, List<OrderOffline>>): MutableList<Pair<HouseCardLocal, MutableList<LocalRequest<*>>>> {
        val requestGroups = ArrayList<Pair<HouseCardLocal, MutableList<LocalRequest<*>>>>()
        // House cards are sorted by id, so the request groups come out in that order no matter how
        // the cards were loaded.
        for (houseCardLocal in cardsAndOrders.value0.sortedWith(HouseCardIdComparator())) {
            val requests = ArrayList<LocalRequest<*>>()
            val cardHouseId = houseCardLocal.houseCard.houseId
            // Orders are matched to a card by house id. A card whose house id is null gets no
            // orders, though its comments and flat states still count.
            cardsAndOrders.value1.filter { cardHouseId != null && it.address.houseId == cardHouseId }.mapTo(requests) { it.toLocalRequest() }
            // A missing comment list is treated as empty, so a card without comments still yields
            // its order and flat requests.
            houseCardLocal.houseComments.orEmpty().filter { !it.synced }.mapTo(requests) { it.toLocalRequest() }
            // A missing flat list is treated as empty in the same way.
            for (flat in houseCardLocal.flats.orEmpty()) {
                flat.comments.filter { !it.synced }.mapTo(requests) { it.toLocalRequest(flat.flat) }
                // States without a status are dropped before the sync check.
                flat.states.filter { it.status != null && !it.synced }.mapTo(requests) {
                    it.toLocalRequest(flat.flat, resources.context.getString(FlatStatus.getById(it.status!!).titleResId))
                }
            }
            // Requests from the house's orders, house comments, flat comments and flat states are
            // merged into one list and ordered by timestamp.
            requests.sortWith(RequestTimestampComparator())
            // Houses with nothing to send are left out, so every pair in the result has at least one
            // request.
            if (requests.isNotEmpty()) {
                requestGroups.add(Pair(houseCardLocal, requests))
            }
        }
        return requestGroups
    }

    interface OfflineChangeListener {
        fun onChanged()
    }

    class RequestGroup(val requests: List<LocalRequest<*>>, val type: LocalRequest.Type)

    /**
     * The when covers every Type, so a new type forces a new branch here. The three comment and
     * state kinds run their callable on the single executor and then continue with a follow-up
     * task.
     */
    fun sendRequest(request: LocalRequest<*>): bolts.Task<Boolean> {
        return when (request.type) {
            LocalRequest.Type.ORDER -> offlineRepository.isOrderOffline(request.id)
            LocalRequest.Type.HOUSE_COMMENT -> TaskChains.thenTask(bolts.Task.call(EntityDeleteCallable(houseCardStore, request.id, 0), ThreadPools.singleExecutor).onSuccess { true }, SyncAction(houseCardStore, 0))
            LocalRequest.Type.FLAT_COMMENT -> TaskChains.thenTask(bolts.Task.call(FlatStateDeleteCallable(0, request.id, houseCardStore), ThreadPools.singleExecutor).onSuccess { true }, { houseCardStore.refresh() })
            LocalRequest.Type.FLAT_STATE -> TaskChains.thenTask(bolts.Task.call({ houseCardStore.deleteFlatState(request.id) }, ThreadPools.singleExecutor).onSuccess { true }, { houseCardStore.refresh() })
            // An unknown request completes with false instead of failing the chain.
            LocalRequest.Type.UNKNOWN -> bolts.Task.forResult(false)
        }
    }

    /**
     * Both lists default to empty, so a result can be built with only one side filled.
     */
    data class LocalRequestBatchResult(
            val successes: List<LocalRequest<*>> = emptyList(),
            val errors: List<LocalRequest<*>> = emptyList()
    )

    /**
     * Sorts oldest first, by ascending timestamp.
     */
    class RequestTimestampComparator : Comparator<LocalRequest<*>> {
        override fun compare(lhs: LocalRequest<*>, rhs: LocalRequest<*>): Int {
            return compareValues(lhs.timestamp, rhs.timestamp)
        }
    }

    /**
     * Sorts by ascending houseCard.id.
     */
    class HouseCardIdComparator : Comparator<HouseCardLocal> {
        override fun compare(lhs: HouseCardLocal, rhs: HouseCardLocal): Int {
            return compareValues(lhs.houseCard.id, rhs.houseCard.id)
        }
    }

    data class UploadRequestsResult(
            val successes: Int,
            val errors: Int,
            val total: Int
    )
}
