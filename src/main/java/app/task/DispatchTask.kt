/*
 * Routes the outcome of a finished Bolts task into one of twenty-one behaviours picked by the
 * integer kind, so a single Continuation class can serve many callers. The caller builds it with
 * kind, an owner that is usually the object whose method is called, and a payload that is usually
 * that method's argument. Each branch casts both to the types it expects. Most branches pass the
 * task or its result straight to the owner. Kinds 0, 3, 14, 15 and 16 do their work inline, and
 * kinds 14 and 16 return a Task instead of a plain value.
 */
package app.task

import app.order2.OrderInteractor2

import app.routelist7.RouteListManager
import address.AddressFeaturesLoader
import bolts.Continuation
import bolts.Task
import cache.CachePolicy
import callables.DocumentSaveCallable
import callbacks.DocumentSavedCallback
import cards.HouseCardMapper
import com.evrevex.mobileagent.io.model.AddressFeatures
import com.evrevex.mobileagent.io.model.ConfirmResults
import com.evrevex.mobileagent.io.model.ContractType
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.DeviceInfo
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.OrderSettings
import com.evrevex.mobileagent.io.model.Photo
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.ServiceType
import com.evrevex.mobileagent.io.model.TechCapabilityData
import com.evrevex.mobileagent.io.model.device.Device
import com.evrevex.mobileagent.io.model.directory.DeliveryDict
import com.evrevex.mobileagent.io.model.mvno.Documents
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization
import com.evrevex.mobileagent.io.model.mvno.SimCard
import com.evrevex.mobileagent.io.model.mvno.Tariff
import com.evrevex.mobileagent.io.model.routelist.HouseDocument
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.io.model.sdk.template.Template
import com.evrevex.mobileagent.io.model.toItemType
import com.evrevex.mobileagent.net.entity.GetApplicationDetailRequest
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse
import com.evrevex.mobileagent.net.entity.JsonResponse
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.SaveDocumentRequest
import com.evrevex.mobileagent.net.entity.SearchTariffRequest
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryTermsRequest
import com.evrevex.mobileagent.net.entity.routelist.GetHouseInfoRequest
import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplatesPresenter
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.ImageCache
import com.evrevex.mobileagent.util.ImageUtils
import com.evrevex.mobileagent.util.TaskUtils
import app.ui.DisplayFormats
import common.PriceCallback
import app.delivery3.DeliveryTermsInteractor
import details.OrderDetailContinuation
import interactor.EquipmentInteractor
import errors.ApplicationException
import errors.AutoBookingUnavailableException
import extensions.TaskExtensions
import app.holder.ResultHolder
import interactors.ApplicationDetailInteractor
import interactors.ApplicationInteractor
import app.order2.NonPackTariffPredicate
import app.order2.TariffPlansInteractor
import app.order2.OrderStepFunction
import interactors.RamDataSourceMapper
import app.order2.RegionApplyMapper
import app.order2.TechCapabilityInteractor
import app.order2.WorkerSessionRepository
import items.ItemWithIds
import java.io.File
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.stream.Collectors
import app.listeners.ResultMapper
import app.task.TaskTracker.TaskListener
import app.order.loaders.OrderLoadTask
import app.application.logic.DocumentsLoader
import app.application.logic.RepositoryHolder
import app.application.logic.SearchPresenter2
import app.application.logic.SimCardInteractor
import app.equipment2.TaskResultMapper
import numbers.NumberUtils
import app.presenter.PresenterTaskContinuation
import app.repository.ApplicationRepository
import app.repository.DeviceOrderRepository
import app.repository.OrderRepository
import routelist.RouteListRepository
import ru.rt.webcomponent.exportPoc
import search.SearchResultContinuation
import storage.RequestCacheLoad
import tuples.Tuple
import app.routelist6.HouseDocumentManager

/**
 * Continuation whose behaviour is selected by [kind]; [owner] and [payload] are the values it works with.
 */
class DispatchTask(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : Continuation<Any?, Any?> {
    /**
     * Runs when the preceding task completes. A kind whose owner or payload has the wrong type
     * fails with ClassCastException, which Bolts turns into a faulted continuation task.
     */
    override fun then(task: Task<Any?>): Any? {
        // Kinds 0 to 19 have their own branch; every other value goes to the final else branch,
        // which expects a RouteListManager owner and a HouseInfo payload.
        return when (kind) {
            0 -> {
                (owner as HouseCardDetailsViewState).disposables.remove(payload as HouseCardDetailsViewState.HouseWorkStatusTexts)
                // Throwing CancellationException makes Bolts mark the continuation as cancelled
                // rather than faulted, so cancellation passes through unchanged.
                if (task.isCancelled) throw CancellationException()
                if (task.isFaulted) throw task.error
                // On success the result is passed on untouched.
                task.result
            }
            1 -> {
                (owner as TemplatesPresenter).templatesInteractor.upload((task.result as Template).copy(name = payload as String))
            }
            2 -> (owner as OrderInteractor2).toOfflineOrderBean(payload as ResultHolder, task)
            3 -> {
                val interactor = owner as TechCapabilityInteractor
                // Only cancellation is checked here; a fault is not rethrown in this branch.
                if (task.isCancelled) throw CancellationException()
                val data = (payload as ResultHolder).value as TechCapabilityData?
                if (data == null) {
                    TechCapabilityInteractor.Result()
                } else {
                    val services = task.result as List<Nothing>
                    interactor.application.connectionAddress
                    val result = TechCapabilityInteractor.Result()
                    result.servicesWithContent = services
                    // Village connection is flagged only when cottageServiceId has entries;
                    // otherwise the Result keeps its default value.
                    if (CollectionUtils.isNotEmpty(data.cottageServiceId)) {
                        result.isVillageConnect = true
                    }
                    result
                }
            }
            4 -> (owner as TariffPlansInteractor).withoutPacks(task, payload as ServiceType)
            5 -> {
                val interactor = owner as ApplicationDetailInteractor
                // The detail request is keyed by the payload string and is served from cache
                // before the network is tried.
                interactor.applicationRepository.load(GetApplicationDetailRequest(payload as String), CachePolicy.CACHE_ELSE_NETWORK)
            }
            6 -> (owner as WorkerSessionRepository).savePassword(payload as String)
            7 -> (owner as DeliveryTermsInteractor).loadTerms(task.result as DeliveryDict, payload as DeliveryType)
            8 -> (owner as AddressFeaturesLoader).loadReserveConditions(task as Task<AddressFeatures>, payload as NewApplication)
            9 -> {
                (owner as EquipmentInteractor).addDevice(task.result as NewApplication, payload as DeviceInfo.Holder)
            }
            10 -> {
                (owner as RepositoryHolder).setOrganization(task, payload as Organization)
            }
            11 -> app.application.logic.addPhoto(owner as DocumentsLoader, task as Task<Documents>, payload as File)
            12 -> (owner as SimCardInteractor).findSimCard(task, payload as String?)
            13 -> (owner as app.application.logic.TariffsInteractor).searchTariffs(task, payload as SimCard)
            14 -> {
                val owner3 = owner
                val payload2 = payload
                val response = task.result as SaveDocumentRequest.Response
                // The server reply is a comma-separated id list, so "12,34" gives ["12","34"].
                val ids = response.result?.split(",")
                // A null result from the server raises ApplicationException with a fixed message.
                if (ids == null || ids.isEmpty()) {
                    throw ApplicationException("Произошла ошибка сохранения данных")
                }
                // Only the first id is used, so in the example above the document gets the name
                // "12".
                val firstId = ids.first()
                val repository = (owner3 as HouseDocumentManager).repository
                val document = (payload2 as HouseDocument).copy(name = firstId)
                // The renamed copy is saved on the background executor. DocumentSavedCallback then
                // runs on the UI thread only if that save succeeds, and the chained task is what
                // this branch returns.
                val saveTask = Task.call(DocumentSaveCallable(3, repository, document), Task.BACKGROUND_EXECUTOR)
                TaskExtensions.onSuccessTask(saveTask, DocumentSavedCallback(1, repository, document), Task.UI_THREAD_EXECUTOR)
            }
            15 -> {
                val tuple = task.result as Tuple
                (owner as ResultHolder).value = tuple.third as OrderSettings?
                (payload as ResultHolder).value = (task.result as Tuple).fourth as OrderInfoResponse?
                task.result as Tuple
            }
            16 -> {
                val repository = owner as ApplicationRepository
                val order = (task.result as GetApplicationDetailResponse).order
                // Web-component orders first run exportPoc and are then handed to
                // OrderDetailContinuation kind 12 together with the payload holder and this task.
                // All other orders return the task itself, so both branches yield a Task.
                if (order.isWebComponent) {
                    repository.webSdk
                        .exportPoc()
                        .continueWithTask(OrderDetailContinuation(12, payload as ResultHolder, task))
                } else {
                    task
                }
            }
            // Here the roles are swapped: owner is the String argument and payload is the
            // repository.
            17 -> (payload as OrderRepository).loadOrders(owner as String)
            // The order info is read from the payload holder and may be null, as may the device
            // list.
            18 -> DeviceOrderRepository.priceDevices(task.result as List<Device>?, (payload as ResultHolder).value as OrderInfoResponse?)
            // Caches the house info carried in the response of the finished request.
            19 -> (payload as RouteListManager).cacheHouseInfo((task.result as GetHouseInfoRequest.Response).result)
            // Caches the payload house info under its own houseId, as kind 19 does.
            else -> (owner as RouteListManager).cacheHouseInfo(payload as HouseInfo)
        }
    }
}
