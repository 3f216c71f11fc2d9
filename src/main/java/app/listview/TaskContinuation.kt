/*
 * Runs one of many task callbacks, chosen by the caseId passed at construction, inside a single
 * Bolts Continuation class. Each case casts the untyped context to the presenter, interactor or
 * plain value it needs, then reads the antecedent task's result, its fault state or the task
 * itself. Some cases update presenter state or the view. Others return a derived value or a
 * further Task chain as the continuation's result. A caseId paired with the wrong context type
 * fails with ClassCastException when then runs, and any caseId outside 0..28 falls to the
 * documents branch.
 */
package app.listview

import android.location.Location
import app.application.logic.AddressPresenter
import app.clientservice.ServiceOptionsFunction
import app.concurrent.ThreadPools
import app.continuation.PresenterContinuation
import app.delivery3.ReserveDeviceInteractor
import app.device.pricing.OfflineOrderDataSource
import app.equipment.EquipmentOrderData
import app.holder.ResultHolder
import app.messages2.BaseMessage
import app.mvno.address.ResponseHandler
import app.notifications.OrderTask
import app.order2.ApplicationFunction
import app.order2.OfflineRequestsInteractor
import app.order2.OrderInteractor
import app.order2.OrderInteractor2
import app.order2.OrderSaveStep
import app.order2.ResultStoreStep
import app.order2.ServiceInfoInteractor
import app.order2.StateUpdateStep
import app.order2.TechCapabilityInteractor
import app.presenter.PresenterTaskCallback2
import app.repository.RepositoryStep
import app.routelist6.OrderLoadAction
import app.task.DispatchTask
import app.tasks.TaskResultExtractor
import app.ui.AppFeature
import app.ui.item.GenericValueItem
import app.ui.services.ServicesChooseView
import app.view.PresenterTaskCallback
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.bean.LatLngBean
import com.evrevex.mobileagent.io.model.Address
import com.evrevex.mobileagent.io.model.ApplicationData
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.Item
import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.Photo
import com.evrevex.mobileagent.io.model.SubscriptionServiceData
import com.evrevex.mobileagent.io.model.TariffPlan
import com.evrevex.mobileagent.io.model.TechCapability
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.directory.StateDirectory
import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder
import com.evrevex.mobileagent.io.model.mvno.Documents
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity
import com.evrevex.mobileagent.io.model.notification.Notification
import com.evrevex.mobileagent.io.model.promo.PromoCodeEntry
import com.evrevex.mobileagent.io.model.routelist.Status
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.SearchPackageOfferAccountRequest
import com.evrevex.mobileagent.net.entity.routelist.SetHouseStateRequest
import com.evrevex.mobileagent.ui.ApplicationDetailPresenter
import com.evrevex.mobileagent.ui.NavDrawerPresenter
import com.evrevex.mobileagent.ui.feature.config.ConfigRootPresenter
import com.evrevex.mobileagent.ui.feature.config.internet.InternetPresenter
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnPresenter
import com.evrevex.mobileagent.ui.feature.equipment.order.EquipmentOrderPresenter
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.subscriber.SubscriberPresenter
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.services.ServicesPresenter
import com.evrevex.mobileagent.ui.feature.promo.entires.PromoCodesEntriesPresenter
import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoPresenter
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentPresenter
import com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChoosePresenter
import com.evrevex.mobileagent.util.AccountComparator
import com.evrevex.mobileagent.util.CollectionUtils
import java.util.concurrent.CancellationException

// Casts a task result to the generic type expected at the call site.
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any?): T = value as T

/** Task continuation that runs the handler selected by [caseId] against [context]. */
class TaskContinuation(
    val caseId: Int,
    val context: Any?,
) : Continuation<Any?, Any?> {

    /**
     * Exceptions thrown here, such as the BaseMessage cases, become the error of the task that
     * Bolts returns for this continuation, so callers see a faulted task rather than a crash.
     */
    override fun then(task: Task<Any?>): Any? {
        when (caseId) {
            0 -> return (context as PromoCodesEntriesPresenter).showEntries(task)
            1 -> return (context as RouteListPresenter).onHouseCardsLoaded(uncheckedCast(task))
            2 -> {
                // A null result fails this non-null cast, so this case expects a list even when it
                // is empty.
                val serviceInfo = task.getResult() as Iterable<*>
                // Picks the first FixClientInfo whose deviceNumber equals the context's
                // serviceNumber. For example, serviceNumber "123" against devices "99" and "123"
                // returns the second one. A null serviceNumber never matches, so it always throws.
                val fixClientInfo = serviceInfo.firstOrNull { item ->
                    val info = item as FixClientInfo
                    val data = context as SubscriptionServiceData
                    data.serviceNumber != null && data.serviceNumber == info.deviceNumber
                } as FixClientInfo? ?: throw BaseMessage("Абонент не найден")
                return fixClientInfo
            }
            3 -> {
                val presenter = context as EquipmentOrderPresenter
                // The result may be null, and it replaces the previous orderModel before
                // updateView redraws.
                presenter.orderModel = task.getResult() as EquipmentOrderData?
                presenter.updateView()
                return null
            }
            4 -> {
                val presenter = context as HouseAdvertisingPresenter
                val routeListInteractor = presenter.routeListInteractor
                val location = task.getResult() as Location?
                val sectionId = presenter.sectionId
                // When a sectionId exists, houseId is sent as null, so the section takes
                // precedence. For example, sectionId 5 and houseId 9 give (null, 5, ...). Without
                // a location the coordinates are null.
                val body = SetHouseStateRequest.Body(
                    if (sectionId != null) null else presenter.houseId,
                    sectionId,
                    null,
                    Status.SUSPENDED.id,
                    if (location != null) LatLngBean(
                        location.latitude,
                        location.longitude
                    ) else null
                )
                val request = SetHouseStateRequest(body)
                // The response is first passed through TaskResultExtractor(12). ResponseHandler(4)
                // then runs on the UI thread, and only if the earlier steps succeeded.
                return routeListInteractor.api.execute(request, null)
                    .onSuccess(TaskResultExtractor(12))
                    .onSuccess(
                        ResponseHandler(
                            4,
                            routeListInteractor
                        ), Task.UI_THREAD_EXECUTOR, null
                    )
            }
            5 -> {
                (context as SubscriberPresenter).onDataLoaded(task as Task<org.javatuples.Pair<EquipmentOrder, WorkerInfo>>)
                return Unit
            }
            6 -> {
                val presenter = context as HouseGroupInfoPresenter
                val routeListInteractor = presenter.routeListInteractor
                val groupId = presenter.groupId
                // The location may be null and is passed on unchanged to updateHouseGroup.
                val location = task.getResult() as Location?
                return routeListInteractor.updateHouseGroup(
                    presenter.houseId,
                    groupId,
                    location
                )
            }
            7 -> return (context as ApplicationDetailPresenter).onExported(task)
            8 -> {
                val presenter = context as NavDrawerPresenter
                if (!task.isFaulted()) {
                    // The badge changes only when task.isFaulted() is false. Otherwise the previous count
                    // and menu stay.
                    presenter.badgeCount = task.getResult() as Int?
                    presenter.updateMenu()
                }
                // Returns null on both paths, so callers get no badge value from this task.
                return null
            }
            9 -> {
                // A successful task does nothing here. Only a fault reaches the view, as a message
                // built by errorMessageFactory.
                if (task.isFaulted()) {
                    val presenter = context as WebComponentPresenter
                    presenter.viewState.showError(presenter.errorMessageFactory.create(task.getError()))
                }
                return Unit
            }
            10 -> return (context as ServicesPresenter).onServices(task)
            11 -> {
                val presenter = context as ConfigRootPresenter
                // Progress is hidden before branching, so it is cleared on both success and
                // failure.
                presenter.viewState.showProgress(false)
                if (!task.isFaulted()) {
                    presenter.buildItems()
                    presenter.refreshSubmitItem()
                } else {
                    presenter.viewState.showErrorMessage(presenter.errorMessageFactory.create(task.getError()))
                }
                return null
            }
            12 -> return (context as ServicesChoosePresenter).showLoaded(task)
            // The context list may be null and is forwarded as is.
            13 -> return app.order2.TechCapabilityLoader.markPackageOfferAccounts(task, context as List<*>?)
            14 -> {
                val orderInteractor = context as OrderInteractor
                // The application is saved through deviceRepository before the whole
                // ApplicationData is passed on. A null result fails the cast before anything is
                // saved.
                val application = (task.getResult() as ApplicationData).application
                orderInteractor.deviceRepository.saveApplication(application)
                return task.getResult() as ApplicationData?
            }
            15 -> {
                // Ignores the task and passes the captured draft through as this step's result.
                return context as OrderInteractor.OrderDraft?
            }
            16 -> {
                return (context as OrderInteractor.MultiroomSelection).setMultiroomOptions(task)
            }
            17 -> {
                // Like case 15, this forwards the captured value and does not read the task.
                return context as OrderInteractor.PackageSelection?
            }
            18 -> {
                // Returns null when the plan list is null or when no plan's versionId matches the
                // context under AccountComparator.areEqual. Otherwise it returns the first plan
                // that matches.
                val tariffPlans = task.getResult() as Iterable<*>?
                return tariffPlans?.firstOrNull { plan ->
                    AccountComparator.areEqual((plan as TariffPlan).versionId, context as Long?)
                } as TariffPlan?
            }
            19 -> {
                val orderInteractor2 = context as OrderInteractor2
                val orderInfoResponse = task.getResult() as OrderInfoResponse
                // The chain below needs the Denial state, so a response without it fails the task
                // at once.
                val rejectionState = orderInfoResponse.getStateByCode(StateDirectory.ItemType.Denial.itemCode)
                if (rejectionState == null) throw BaseMessage("Произошла ошибка получения данных")
                // These four holders are shared across the chain. Earlier steps store values in
                // them, such as the draft and the loaded application, and later steps read them
                // back, so the order of steps matters.
                val draftHolder = ResultHolder<Any?>()
                val packageSelectionHolder = ResultHolder<Any?>()
                val applicationHolder = ResultHolder<Any?>()
                val optionsHolder = ResultHolder<Any?>()
                val applicationRepository = orderInteractor2.applicationRepository
                // Starts from the repository's current order. Each onSuccess/onSuccessTask step is
                // skipped once an earlier one fails, so the first error reaches the returned task.
                // Only RepositoryStep is explicitly moved to ThreadPools.background.
                return Task.forResult(applicationRepository.currentOrder)
                    .onSuccess(ResultStoreStep(draftHolder, 1))
                    .onSuccessTask(ResponseHandler(5, applicationRepository))
                    .onSuccess(DispatchTask(15, packageSelectionHolder, applicationHolder))
                    .onSuccessTask(ApplicationFunction(9, applicationRepository, draftHolder))
                    .onSuccessTask(RepositoryStep(applicationRepository, optionsHolder, 1), ThreadPools.background, null)
                    .onSuccess(StateUpdateStep(applicationRepository, draftHolder, applicationHolder, rejectionState, optionsHolder, 2))
                    .onSuccess(OrderLoadAction(applicationRepository, applicationHolder, packageSelectionHolder, draftHolder, rejectionState))
                    .onSuccessTask(OrderTask(2, applicationRepository))
                    .onSuccess(ServiceOptionsFunction(3))
                    .onSuccessTask(OrderSaveStep(orderInteractor2, 1))
                    .onSuccess(ServiceOptionsFunction(3))
            }
            20 -> {
                // Ignores the antecedent task and wraps the current order in an already completed
                // task.
                return Task.forResult((context as ServiceInfoInteractor).applicationRepository.currentOrder)
            }
            21 -> {
                // A null type list means no filtering, and the result is returned as is.
                val notificationTypeList = context as ArrayList<Int>?
                return if (notificationTypeList == null) {
                    task.getResult() as List<*>?
                } else {
                    val notifications = task.getResult() as Iterable<*>
                    val filtered = ArrayList<Any?>()
                    // Only notifications passing contains against the type list are kept, in their
                    // original order.
                    for (item in notifications) {
                        // For example, types [1, 3] and notification kinds 1, 2, 3 keep the first
                        // and third notifications.
                        if (notificationTypeList.contains((item as Notification).kindId)) {
                            filtered.add(item)
                        }
                    }
                    filtered
                }
            }
            22 -> {
                // The chain is seeded with Task.forResult(true). Each request's callback is then chained onto
                // the previous task in batch order. An empty batch goes straight to the final
                // callback.
                var task2: Task<Boolean> = Task.forResult(true)
                // A null result fails this cast, so a batch object is required even when it has no
                // requests.
                val the_batch = task.getResult() as OfflineRequestsInteractor.RequestBatch

                for (request: LocalRequest in the_batch.requests) {
                    // continueWithTask calls the next callback even when the previous one faulted.
                    // Each request therefore runs regardless of earlier failures, unless
                    // PresenterTaskCallback checks the incoming task.
                    task2 = task2.continueWithTask(PresenterTaskCallback(7, context as OfflineRequestsInteractor, request))
                }
                // The final callback receives the batch and runs with continueWith, so it also
                // runs after a failed request.
                return task2.continueWith(PresenterTaskCallback2(21, the_batch))
            }
            // The nullable result list is stored as is, and whatever storeTechData returns becomes
            // this step's result.
            23 -> return (context as TechCapabilityInteractor).storeTechData(task.getResult() as List<*>?)
            24 -> {
                return (context as InternetPresenter).technologiesInteractor.loadRequirements()
            }
            25 -> {
                val deviceInteractor = context as ReserveDeviceInteractor
                // The result is stored as the reserved ids on the application. The antecedent task
                // itself is then returned, not its result.
                deviceInteractor.application.setReservedIds(uncheckedCast(task.getResult()))
                return task
            }
            26 -> return (context as PstnPresenter).onTariffSet(task)
            27 -> {
                // Ignores the task and returns whatever the local dictionary source's load yields.
                return (context as OfflineOrderDataSource).dictionaryRepository.localSource.load()
            }
            28 -> {
                val presenter = context as AddressPresenter
                // A null result fails this cast before any field is copied.
                val address = task.getResult() as Address
                // Copies all eight fields one by one into the presenter's existing address object,
                // overwriting previous values, including with nulls from the loaded address.
                presenter.address.setCountry(address.country)
                presenter.address.setRegion(address.region)
                presenter.address.setCity(address.city)
                presenter.address.setStreet(address.street)
                presenter.address.setHouse(address.house)
                presenter.address.setBuilding(address.building)
                presenter.address.setFlat(address.flat)
                presenter.address.setPostcode(address.postcode)
                // Returns the same address object that was updated in place, not a new copy.
                return presenter.address
            }
            else -> return app.application.logic.DocumentsLoader.withoutPhoto(task as Task<Documents>, context as Photo)
        }
    }
}
