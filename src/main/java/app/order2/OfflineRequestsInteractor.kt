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
import com.evrevex.mobileagent.io.model.routelist.local.Flat
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment
import com.evrevex.mobileagent.io.model.routelist.local.FlatState
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment
import com.evrevex.mobileagent.net.entity.routelist.CreateHousesCommentsRequest
import com.evrevex.mobileagent.net.entity.routelist.SetFlatsStateRequest
import kotlin.jvm.internal.Ref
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
     * Drops the request from the device: the queue's confirmed delete, and a sent request's cleanup.
     * The when covers every Type, so a new type forces a new branch here. The three comment and
     * state kinds run their callable on the single executor and then continue with a follow-up
     * task.
     */
    fun sendRequest(request: LocalRequest<*>): bolts.Task<Boolean> {
        return when (request.type) {
            LocalRequest.Type.ORDER -> offlineRepository.remove(request.id).onSuccess { true }
            LocalRequest.Type.HOUSE_COMMENT -> TaskChains.thenTask(bolts.Task.call(EntityDeleteCallable(houseCardStore, request.id, 0), ThreadPools.singleExecutor).onSuccess { true }, SyncAction(houseCardStore, 0))
            LocalRequest.Type.FLAT_COMMENT -> TaskChains.thenTask(bolts.Task.call(FlatStateDeleteCallable(0, request.id, houseCardStore), ThreadPools.singleExecutor).onSuccess { true }, { houseCardStore.refresh() })
            LocalRequest.Type.FLAT_STATE -> TaskChains.thenTask(bolts.Task.call({ houseCardStore.deleteFlatState(request.id) }, ThreadPools.singleExecutor).onSuccess { true }, { houseCardStore.refresh() })
            // An unknown request completes with false instead of failing the chain.
            LocalRequest.Type.UNKNOWN -> bolts.Task.forResult(false)
        }
    }

    /**
     * Sends every queued request (OrderStepTask's case 0, the queue screen's send): [total] gets
     * their count; what was sent goes to [sent], what failed to [failed].
     */
    @Suppress("UNCHECKED_CAST")
    fun sendRequests(task: bolts.Task<MutableList<Pair<HouseCardLocal, MutableList<LocalRequest<*>>>>>, total: Ref.ObjectRef<Any>, failed: ArrayList<Any>, sent: ArrayList<Any>): bolts.Task<Any?> {
        val requests = ArrayList<LocalRequest<*>>()
        for (pair in task.result) {
            requests.addAll(pair.second)
        }
        total.element = requests.size
        // Every step is appended to this one chain, so the groups and single requests run
        // one after another. With no requests, this starting task is returned unchanged.
        var chain: bolts.Task<Any?> = bolts.Task.forResult(true)
        // LinkedHashMap keeps the types in the order each one first appears in the
        // flattened list, and that order is the order in which they are sent.
        val requestsByType = LinkedHashMap<LocalRequest.Type, MutableList<LocalRequest<*>>>()
        for (request in requests) {
            requestsByType.getOrPut(request.type) { ArrayList() }.add(request)
        }
        for ((type, typeRequests) in requestsByType) {
            // requests of these types are sent as one group, the rest one by one
            when (type.ordinal) {
                1, 2, 3 -> {
                    val requestGroup = RequestGroup(typeRequests, type)
                    // The two lists are shared by every group and every single request, so steps
                    // later in the chain add to what earlier steps put there.
                    chain = chain.continueWithTask { sendGroup(requestGroup) }.onSuccessTask { dropSent(it.result) }
                        .continueWithTask { sortOut(it, typeRequests, failed, sent) }.onSuccess { true }
                }
                else -> for (localRequest in typeRequests) {
                    chain = chain.continueWithTask { OfflineRequestTask<Any?, Any?>(this, localRequest).then(it) as bolts.Task<Any?> }
                        .onSuccessTask { SingleRequestContinuation<Any?, Any?>(this, localRequest).then(it) as bolts.Task<Any?> }
                        .continueWithTask { sortOut(it, failed, sent) }.onSuccess { true }
                }
            }
        }
        return chain
    }

    /**
     * Sends a group of requests of one type in one server call (house comments, flat comments or
     * flat states); the answer tells which of them were taken.
     */
    @Suppress("UNCHECKED_CAST")
    fun sendGroup(group: RequestGroup): bolts.Task<LocalRequestBatchResult> {
        val remoteDataSource = offlineRequestsConverter.provider
        val requests = group.requests as List<LocalRequest<*>>
        val result: bolts.Task<LocalRequestBatchResult>
        // 1: house comments, 2: flat comments, 3: flat states
        when (group.type.ordinal) {
            1 -> {
                val comments = requests.map { it.data as HouseComment }
                val params = comments.map {
                    CreateHousesCommentsRequest.HouseParams(it.houseId.toString(), it.comment)
                }
                // Each branch sends all requests of the group in one server call and gives
                // the original requests to its success handler.
                result = remoteDataSource.load(CreateHousesCommentsRequest(params), null)
                    .onSuccess { accepted(requests, it.result.result?.isSuccess == true) }
            }

            2 -> {
                val states = requests.map { request ->
                    val comment = request.data as FlatComment
                    val flat = request.payload as Flat
                    val state = SetFlatsStateRequest.FlatState()
                    state.setHouseId(flat.houseId.toString())
                    state.setFlat(flat.flat)
                    state.setComment(comment.comment)
                    state
                }
                // Flat comments and flat states share one request type: comments fill the
                // comment field, states fill statusId.
                result = remoteDataSource.load(SetFlatsStateRequest(states), null)
                    .onSuccess { accepted(requests, it.result.result?.isSuccess == true) }
            }

            3 -> {
                val states = requests.map { request ->
                    val flatState = request.data as FlatState
                    val flat = request.payload as Flat
                    val state = SetFlatsStateRequest.FlatState()
                    state.setHouseId(flat.houseId.toString())
                    state.setFlat(flat.flat)
                    state.setStatusId(flatState.status)
                    state
                }
                result = remoteDataSource.load(SetFlatsStateRequest(states), null)
                    .onSuccess { accepted(requests, it.result.result?.isSuccess == true) }
            }

            // A group of another type is not sent: its requests count as not sent.
            else -> result = bolts.Task.forResult(LocalRequestBatchResult(errors = requests))
        }
        return result
    }

    /** The server's answer to a group: all its requests were taken, or none. */
    fun accepted(requests: List<LocalRequest<*>>, success: Boolean) =
        if (success) LocalRequestBatchResult(successes = requests) else LocalRequestBatchResult(errors = requests)

    /** Drops the requests the server took from the device, one after another; the batch goes on. */
    fun dropSent(batch: LocalRequestBatchResult): bolts.Task<LocalRequestBatchResult> {
        var chain: bolts.Task<*> = bolts.Task.forResult(null)
        for (request in batch.successes) {
            chain = chain.onSuccessTask { sendRequest(request) }
        }
        return chain.onSuccess { batch }
    }

    /**
     * After a send (TaskContinuation's kind 7): if anything failed, FALSE without asking the
     * server; else the route list is loaded again from the server.
     */
    fun refreshIfAllSent(failed: ArrayList<*>): bolts.Task<Boolean> {
        // A non-empty list answers FALSE without asking the repository about pending
        // changes.
        if (failed.size != 0) {
            return bolts.Task.forResult(false)
        }
        return routeListRepository.refreshAll()
    }

    /**
     * Both lists default to empty, so a result can be built with only one side filled.
     */
    data class LocalRequestBatchResult(
            val successes: List<LocalRequest<*>> = emptyList(),
            val errors: List<LocalRequest<*>> = emptyList()
    )

    companion object {
        /**
         * A group's outcome (ApplicationLoadTask's stage 3): [failed] collects failed requests and
         * [sent] successful ones. Each request is passed through Task.forResult before being added.
         */
        @JvmStatic
        fun sortOut(task: bolts.Task<LocalRequestBatchResult>, requests: List<LocalRequest<*>>, failed: ArrayList<Any>, sent: ArrayList<Any>): bolts.Task<LocalRequestBatchResult> {
            if (task.isFaulted) {
                // The whole batch failed: every request goes back to the failed list
                failed.addAll(requests.map { bolts.Task.forResult(it) })
            } else if (!task.isCancelled) {
                val result = task.result
                sent.addAll(result.successes.map { bolts.Task.forResult(it) })
                failed.addAll(result.errors.map { bolts.Task.forResult(it) })
            }
            // The incoming task is returned as is. The outcome reaches callers only through
            // the two lists.
            return task
        }

        /**
         * A single request's outcome (TaskDispatcher's kind 1): to [failed] when the task is
         * faulted, otherwise to [sent] unless it is cancelled.
         */
        @JvmStatic
        fun <T> sortOut(task: bolts.Task<T>, failed: ArrayList<Any>, sent: ArrayList<Any>): bolts.Task<T> {
            if (task.isFaulted)
                failed.add(task)
            else if (!task.isCancelled)
                sent.add(task)
            return task
        }
    }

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
