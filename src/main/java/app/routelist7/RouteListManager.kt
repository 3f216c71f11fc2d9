package app.routelist7

import android.content.Context
import android.content.SharedPreferences
import cache.CachePolicy
import app.clientservice.ServiceOptionsFunction
import app.config2.OfflineSettings
import app.dao.EntityDeleteCallable
import app.dao.FlatRepository
import app.data.RequestCache
import app.task.DispatchTask
import app.concurrent.ThreadPools
import app.houseinfo.HouseInfoTaskStep
import app.offline.orderdetails.OfflineOrderDetailsTaskContinuation
import app.storage.HouseInfoResultStep
import app.taskutil.TaskCallbacks
import app.tasks.TaskContinuation
import app.template.RefreshTaskStep
import app.delivery.view.DeliveryStateContinuation
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.net.entity.routelist.GetHouseInfoRequest
import com.evrevex.mobileagent.util.ObservableValue
import java.util.concurrent.CopyOnWriteArraySet

class RouteListManager(
        private val provider: RequestCache,
        private val houseCardStore: FlatRepository,
        private val settings: OfflineSettings,
        context: Context
) {

    private val preferences: SharedPreferences

    /**
     * Copy-on-write sets iterate over a snapshot, so a listener may remove itself inside its
     * callback without a ConcurrentModificationException.
     */
    private val refreshListeners = CopyOnWriteArraySet<RefreshListener>()
    private val dataListeners = CopyOnWriteArraySet<DataListener>()
    val cardListeners = CopyOnWriteArraySet<CardListener>()
    private val clearListeners = CopyOnWriteArraySet<ClearListener>()
    private val pending = ObservableValue<Unit>()

    init {
        // Mode 0 is MODE_PRIVATE, so the "route_list" preferences are private to this app.
        this.preferences = context.getSharedPreferences("route_list", 0)
    }

    fun refreshAll(): bolts.Task<Boolean> {

        val data = kotlin.jvm.internal.Ref.ObjectRef<List<HouseInfo>>()
        // Starts as an empty list rather than null. The same holder is passed to two later steps
        // in the chain.
        data.element = emptyList()

        val task = bolts.Task.forResult(null).onSuccessTask(RefreshTaskStep(1, this))
                .onSuccessTask(RouteListTask(0, this))
                .onSuccessTask(OfflineOrderDetailsTaskContinuation(2, this))
                .onSuccessTask(TaskContinuation(16, data, this))
                .onSuccessTask(app.ui.adapters.TaskContinuation(12, this, data))
                .onSuccess(ServiceOptionsFunction(3))
                .continueWithTask(DeliveryStateContinuation(6, this))
        return TaskCallbacks.attach(task, BaseFragment(this, 2), bolts.Task.UI_THREAD_EXECUTOR)
    }

    fun syncHouses(houses: List<HouseInfo>): bolts.Task<Boolean> {

        // An empty list returns this initial task unchanged. Otherwise one DispatchTask is chained
        // per house, in list order.
        var task: bolts.Task<Boolean> = bolts.Task.forResult(true)
        for (house in houses) {
            task = task.continueWithTask(DispatchTask(20, this, house))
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
                .onSuccess(ServiceOptionsFunction(3))
    }

    fun removeRefreshListener(listener: RefreshListener) {
        refreshListeners.remove(listener)
    }

    fun removeDataListener(listener: DataListener) {
        dataListeners.remove(listener)
    }

    fun loadHouse(houseId: String, number: Int?): bolts.Task<Boolean> {

        val request = GetHouseInfoRequest(houseId)
        // number may be null and is passed through unchanged to both the dispatch step and the
        // result step.
        return provider.load(request, CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccessTask(DispatchTask(19, number, this))
                .onSuccessTask(HouseInfoTaskStep(5, this))
                .onSuccessTask(HouseInfoResultStep(number, this, houseId, 3))
    }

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
