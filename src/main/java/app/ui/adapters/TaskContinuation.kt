/*
 * Routes a finished Bolts task to one of many follow-up steps, chosen by an integer type given at
 * construction together with a target object and a parameter. then() casts the target and
 * parameter to what that type needs and returns whatever the step returns. Types 0 to 12 each have
 * a branch, and any other value saves a single house through RouteListManager. Two extra
 * constructors fix the type at 4 for equipment orders and 5 for device categories. A wrong target
 * or parameter class for a type fails with a ClassCastException inside then().
 */
package app.ui.adapters

import cache.CachePolicy
import app.concurrent.ThreadPools
import app.dao.HouseCardsSaveCallable
import app.data.RequestCache
import app.device.pricing.OnlineOrderDataSource
import app.equipment.EquipmentOrderData
import app.order2.OfflineRequestsInteractor
import app.order2.OrderInteractor2
import app.order2.SaleActionCallback
import app.order2.TariffPlansInteractor
import app.order3.SalesInteractor
import app.routelist6.HouseDocumentManager
import app.routelist6.RouteListHouseRepository
import app.routelist7.DocumentDeleteCallable
import app.routelist7.HouseDocumentsReloader
import app.routelist7.RouteListManager
import bolts.Continuation
import bolts.Task
import callbacks.SuccessCallback
import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.io.model.OptionsTypedService
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.ServiceTyped
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.offline.OrderOffline
import com.evrevex.mobileagent.io.model.routelist.HouseDocument
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.io.model.routelist.local.Flat
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment
import com.evrevex.mobileagent.io.model.routelist.local.FlatState
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment
import com.evrevex.mobileagent.net.ApiException2
import com.evrevex.mobileagent.net.entity.BaseRequest
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse
import com.evrevex.mobileagent.net.entity.GetQuaviLiaRequest
import com.evrevex.mobileagent.net.entity.OrderInfoRequest
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.device.Device
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategoriesRequest
import com.evrevex.mobileagent.net.entity.routelist.CreateHousesCommentsRequest
import com.evrevex.mobileagent.net.entity.routelist.GetHouseCardRequest
import com.evrevex.mobileagent.net.entity.routelist.SetFlatsStateRequest
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.ui.adapter.item.ItemSubtitle
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentSerialsPresenter
import com.evrevex.mobileagent.ui.feature.equipment.search.onSearchResult
import com.evrevex.mobileagent.ui.feature.options.OptionsPresenter
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.TaskUtils
import handlers.FlatCommentsHandler
import handlers.FlatStatesHandler
import interactor.EquipmentInteractor
import kotlin.jvm.internal.Ref
import mappers.ResultMapper
import options.OptionsView
import app.holder.ResultHolder
import storage.HouseInfoSaveCallable
import tasks.TaskChains
import android.util.Pair
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ThreadPoolExecutor

class TaskContinuation : Continuation<Any?, Any?> {

    /**
     * Selects the branch in then(); the target and parameter only make sense together with it.
     */
    val continuationType: Int
    val continuationTarget: Any?
    val continuationParam: Any?

    constructor(
        type: Int,
        target: Any?,
        param: Any?
    ) : super() {
        continuationType = type
        continuationTarget = target
        continuationParam = param
    }

    /**
     * `flag` does not reach the continuation. The result is type 4, with the interactor as target
     * and the holder as parameter.
     */
    constructor(interactor: EquipmentInteractor, flag: Boolean, holder: ResultHolder<*>) : this(
        4,
        interactor,
        holder
    )

    /**
     * The arguments swap places: the data source becomes the target and the region code becomes
     * the parameter.
     */
    constructor(regionCode: String?, dataSource: OnlineOrderDataSource) : this(5, dataSource, regionCode)

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        val policy = CachePolicy.CACHE_ELSE_NETWORK
        val param = continuationParam
        val target = continuationTarget
        // Only type 9 checks whether the previous task failed. The other branches read its result,
        // hand the task on, or do not use it.
        when (continuationType) {
            0 -> {
                val presenter = target as EquipmentSerialsPresenter
                return presenter.onSearchResult(task, param as String?)
            }

            1 -> {
                val interactor = target as OrderInteractor2
                // The previous task must yield a Pair of order info and region. Either value may
                // reach the mapper as null.
                val response = (task.result as Pair<*, *>).first as OrderInfoResponse?
                val region = (task.result as Pair<*, *>).second as Region?
                return interactor.orderOfflineMapper.map(param as OrderOffline?, response, region)
            }

            // Sends the request group given as the parameter, without reading the previous task.
            2 -> return (target as OfflineRequestsInteractor).sendGroup(param as OfflineRequestsInteractor.RequestGroup)

            3 -> return app.quavilia.loadPackageOffers(target as TariffPlansInteractor, task, param as ResultHolder<Any?>)

            4 -> return interactor.loadEquipmentOrders(target, param as ResultHolder<Any?>)

            5 -> {
                // The previous task must yield a javatuples Pair of an id list and worker info.
                // This cast is unchecked, so a different result only fails once the data source
                // reads it.
                return (target as OnlineOrderDataSource).loadDeviceCategories(task as Task<org.javatuples.Pair<List<Long>, WorkerInfo>>, param as String?)
            }

            6 -> return SaveStepContinuation(6, target, param).then(task)

            // Deletes a document and then reloads its house's documents. The delete runs on the
            // Bolts background executor and its result passes through ResultMapper(3).
            // TaskChains.chain then links the reloader on the UI-thread executor. houseId and id
            // are read from the document before any task starts.
            7 -> {
                val repository = (target as HouseDocumentManager).documentsRepository
                val document = param as HouseDocument
                val houseId = document.houseId
                val id = document.id
                val deleteCallable = DocumentDeleteCallable(repository, id)
                val executor: ThreadPoolExecutor = ThreadPools.DEFAULT_EXECUTOR
                val deleteTask = Task.call(deleteCallable, Task.BACKGROUND_EXECUTOR).onSuccess(ResultMapper(3))
                val reloader = HouseDocumentsReloader(repository, houseId)
                val uiExecutor = Task.UI_THREAD_EXECUTOR
                return TaskChains.chain(deleteTask, reloader, uiExecutor)
            }

            8 -> {
                val repository = target as RouteListHouseRepository
                // Sends a house card request built with two nulls, using the cache policy passed
                // as the parameter. The previous task's result is not read.
                val request = GetHouseCardRequest(null, null)
                return repository.remoteDataSource.execute(request, param as CachePolicy?)
            }

            9 -> {
                // If the previous task failed, the value comes from the detail task's response, so
                // that task must already hold a GetApplicationDetailResponse. Either way, the
                // detail task itself is returned, not the holder's value.
                val failed = task.isFaulted
                val holder = target as ResultHolder<Any?>
                val detailTask = param as Task<*>
                if (!failed) {
                    holder.value = task.result as String?
                } else {
                    holder.value = (detailTask.result as GetApplicationDetailResponse).order.poc
                }
                return detailTask
            }

            10 -> {
                // Loads the request given as the parameter from the network through the cache,
                // passing the previous task along.
                return (target as RequestCache).loadFromNetwork(param as BaseRequest<*>, task)
            }

            11 -> return (target as OptionsPresenter).onOptionsLoaded(task, param as ServiceTyped)

            // The houses arrive in a Ref.ObjectRef, a mutable box. Any code holding the same box
            // can replace its list after this continuation is built.
            12 -> return (target as RouteListManager).saveHouseCards(param as Ref.ObjectRef<List<HouseInfo>>)

            else -> return (target as RouteListManager).saveHouse(param as HouseInfo)
        }
    }
}
