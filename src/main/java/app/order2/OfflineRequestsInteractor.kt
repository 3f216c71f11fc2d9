package app.order2

import app.clientservice.ServiceOptionsFunction
import app.concurrent.AppContextHolder
import app.concurrent.ThreadPools
import app.dao.EntityDeleteCallable
import app.dao.FilterInfoCallable
import app.dao.FlatRepository
import app.dao.FlatStateDeleteCallable
import app.dao.HouseCardLoadCallable
import app.dao.SyncAction
import app.dispatch.GuardedTask
import app.equipment2.ActionDispatcher
import app.mappers.TaskResultHandler
import app.repository.OfflineOrderRepository
import app.routelist7.RouteListManager
import app.tasks.TaskChains
import com.evrevex.mobileagent.io.model.LocalRequest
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
                .onSuccess(TaskResultHandler(20, this))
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
            LocalRequest.Type.HOUSE_COMMENT -> TaskChains.thenTask(bolts.Task.call(EntityDeleteCallable(houseCardStore, request.id, 0), ThreadPools.singleExecutor).onSuccess(ServiceOptionsFunction(3)), SyncAction(houseCardStore, 0))
            LocalRequest.Type.FLAT_COMMENT -> TaskChains.thenTask(bolts.Task.call(FlatStateDeleteCallable(0, request.id, houseCardStore), ThreadPools.singleExecutor).onSuccess(ServiceOptionsFunction(3)), ActionDispatcher(6, houseCardStore))
            LocalRequest.Type.FLAT_STATE -> TaskChains.thenTask(bolts.Task.call(FilterInfoCallable(houseCardStore, request.id, 1), ThreadPools.singleExecutor).onSuccess(ServiceOptionsFunction(3)), GuardedTask(11, houseCardStore))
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
