/*
 * Hands a finished bolts task to one of many handlers, picked by an integer branch code, and casts
 * target to whatever type that branch expects. A branch either forwards the task to a method on
 * the target, builds view items or a result itself, or starts further work such as a load.
 * Whatever the branch returns becomes the result of the continued task. The branch code given at
 * construction must match the object passed as target, or the cast in that branch throws a
 * ClassCastException. Any code outside 0 to 28 reaches the delivery-period handler.
 */
package app.presenter

import app.order2.ApplicationServicesInteractor
import android.location.Location
import app.application.logic.SimCardInteractor
import cache.CachePolicy
import app.credit.CreditControlModel
import app.equipment.EquipmentOrderData
import app.error.EquipmentFlagException
import app.order2.OfflineModeInteractor
import app.order2.OfflineRequestsInteractor
import app.order2.OrderInteractor
import app.order2.TariffPlansInteractor
import app.order2.DirectoryEntityFilter2
import app.routelist.comments.CommentHistoryHeader
import address.AddressFeaturesLoader
import app.ui.DisplayFormats
import app.ui.holders.AlertItemHolder
import app.ui.holders.TextIconHolder2
import app.ui.item.GenericValueItem
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.evrevex.mobileagent.io.model.notifyChanges
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.Item
import com.evrevex.mobileagent.io.model.OrderSaveResult
import com.evrevex.mobileagent.io.model.Options
import com.evrevex.mobileagent.io.model.PackageOffer
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.ServiceMultiroom
import com.evrevex.mobileagent.io.model.TechCapability
import com.evrevex.mobileagent.io.model.TechCapabilityData
import com.evrevex.mobileagent.io.model.Technology
import com.evrevex.mobileagent.io.model.TechnologyInfo
import com.evrevex.mobileagent.io.model.TechnologyItem
import com.evrevex.mobileagent.io.model.Capability
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo
import com.evrevex.mobileagent.io.model.BooleanResult
import com.evrevex.mobileagent.io.model.DiscountsPackage
import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory
import com.evrevex.mobileagent.io.model.mvno.Documents
import com.evrevex.mobileagent.io.model.NumberType
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.io.model.routelist.Status
import com.evrevex.mobileagent.io.model.routelist.local.Flat
import com.evrevex.mobileagent.net.entity.AuthorizeResponse
import com.evrevex.mobileagent.net.entity.GetSettingsStepGppRequest
import com.evrevex.mobileagent.net.entity.delivery.DeliveryCost
import com.evrevex.mobileagent.net.entity.routelist.SetFlatsStateRequest
import com.evrevex.mobileagent.ui.NavDrawerPresenter
import com.evrevex.mobileagent.ui.NewAppDevicesReadyPresenter
import com.evrevex.mobileagent.ui.feature.config.iptv.IptvPresenter
import com.evrevex.mobileagent.ui.feature.config.typed.TypedServicePresenter
import com.evrevex.mobileagent.ui.feature.credit_control.CreditControlPresenter
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodPresenter
import com.evrevex.mobileagent.ui.feature.login.LoginPresenter
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.numbertype.NumberTypePresenter
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents.DocumentsPresenter
import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_info.comment_history.HouseCommentHistoryPresenter
import com.evrevex.mobileagent.ui.feature.sdk.main.MainPresenter
import com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChooseInfoPresenter
import com.evrevex.mobileagent.ui.feature.summary.SummaryPresenter
import com.evrevex.mobileagent.ui.feature.technologies.TechnologiesPresenter
import java.util.Collections

/**
 * Task continuation that handles a finished task for [target]; [branch] selects the handling.
 */
class PresenterTaskContinuation(val branch: Int,
                                val target: Any) : Continuation<Any?, Any?> {

    override fun then(task: Task<Any?>): Any? {
        // Codes 0 to 28 each have their own arm; negative codes and codes above 28 fall to the
        // else arm, so a wrong code is not rejected but cast to DeliveryPeriodPresenter.
        return when (branch) {
            0 -> (target as RouteListPresenter).onOfflineDataLoaded(task)
            1 -> run {
                val presenter = target as SummaryPresenter
                // The task's result and fault state are not read here; the summary is rebuilt from
                // the presenter's own state and the continuation yields null.
                presenter.buildSummary()
                null
            }
            2 -> run {
                val presenter = target as TechnologiesPresenter
                // task.getResult() is cast to Ta.a_2 once per field. c must be a List of Technology and d
                // a TechCapabilityData or null.
                val list = (task.getResult() as Ta.a_2<*, *>).c as List<Technology>
                val techCapabilityData = (task.getResult() as Ta.a_2<*, *>).d as TechCapabilityData?
                var techCapability: TechCapability? = null
                // Without capability data no title gets the suffix, but every technology is still
                // listed.
                if (techCapabilityData != null) {
                    // The lookup uses the presenter's current service type; a null result here
                    // also leaves every title plain.
                    techCapability = techCapabilityData.getByServiceType(presenter.serviceTypeInfo.serviceType)
                }
                val viewState = presenter.viewState
                val items = ArrayList<GenericValueItem>()
                for (technology in list) {
                    var techInfo: TechnologyInfo? = null
                    if (techCapability != null) {
                        techInfo = techCapability.getTechnologyInfo(technology.id)
                    }
                    var title = technology.title
                    // The suffix is added only when the info has a non-null csm value and
                    // Capability.isAvailable accepts its res; for example, a technology with csm
                    // set but an unaccepted res keeps its bare title.
                    if (techInfo != null && techInfo.getCsm() != null && Capability.isAvailable(techInfo.res)) {
                        title += " (\u0426\u0421\u041c)"
                    }
                    // Every item uses view type 1, and items keep the order of the source list.
                    items.add(GenericValueItem(1, TechnologyItem(technology, title)))
                }
                viewState.setItems(items)
                null
            }
            // The cast to a task of nullable Location is unchecked, so a task with another result
            // type only fails where the location is read.
            3 -> (target as HouseAdvertisingPresenter).sendAdvertising(task as Task<Location?>)
            4 -> run {
                val presenter = target as HouseGroupInfoPresenter
                // The location from the previous task, which may be null, is passed on with the
                // stored group and house ids; whatever loadGroupInfo returns becomes this
                // continuation's result, so a returned task can be chained.
                presenter.routeListInteractor.loadGroupInfo(presenter.groupId, presenter.houseId, task.getResult() as Location?)
            }
            5 -> run {
                val presenter = target as HouseInfoPresenter
                // Works like branch 4 but loads one house, passing null as the second argument.
                presenter.routeListInteractor.loadHouseInfo(presenter.houseId, null, task.getResult() as Location?)
            }
            6 -> (target as NavDrawerPresenter).onSubscriptionService(task as Task<Boolean>)
            7 -> (target as NewAppDevicesReadyPresenter).onSubmitted(task)
            8 -> (target as HouseCommentHistoryPresenter).onHouseInfoLoaded(task)
            9 -> run {
                (target as LoginPresenter).onAuthorizeResult(task)
                null
            }
            10 -> run {
                val presenter = target as MainPresenter
                // Progress is hidden before the fault check, so it is cleared on both success and
                // failure.
                presenter.viewState.showProgress(false)
                if (!task.isFaulted()) {
                    // On success the result must be an OrderSaveResult; its id fills the %s slot
                    // of the formatted message.
                    val orderSaveResult = task.getResult() as OrderSaveResult
                    presenter.viewState.showSuccessMessage(String.format("\u0417\u0430\u044f\u0432\u043a\u0430 \u0441\u043e\u0437\u0434\u0430\u043d\u0430 \u0443\u0441\u043f\u0435\u0448\u043d\u043e.\n\u041f\u0440\u0438\u0441\u0432\u043e\u0435\u043d \u043d\u043e\u043c\u0435\u0440: %s", orderSaveResult.id))
                } else {
                    val viewState = presenter.viewState
                    // The error text comes from the presenter's factory, so the wording for each
                    // error type is decided there.
                    val errorText = presenter.errorMessageFactory.create(task.getError())
                    viewState.showError(errorText)
                }
                // This branch returns Unit, where branches 1, 2 and 9 return null.
                Unit
            }
            11 -> (target as NumberTypePresenter).onNumberTypes(task)
            12 -> (target as ServicesChooseInfoPresenter).showRules(task)
            13 -> run {
                (target as OrderInteractor.OrderDraft).keepDiscounts(task)
            }
            14 -> run { (target as OrderInteractor).loadPackageOfferOptions(task) }
            15 -> run {
                (target as OrderInteractor.TariffSelection).setOptions(task)
            }
            16 -> run {
                (target as OrderInteractor.DeviceSelection).setOrderDevices(task)
            }
            17 -> run {
                // Both casts are unchecked; a null result list makes the !! below throw, which
                // faults the continued task.
                val dataList = (task.getResult() as SetFlatsStateRequest.Response).result as List<SetFlatsStateRequest.Data>?
                val requestBatch = target as List<LocalRequest>
                // Requests whose flat the server reported back are split from the rest
                val alreadySynced = ArrayList<LocalRequest>()
                for (request in requestBatch) {
                    // Every request in the batch must carry a Flat payload, or this cast throws.
                    val flat = request.payload as Flat
                    var match: SetFlatsStateRequest.Data? = null
                    for (serverData in dataList!!) {
                        // A match needs the server's houseId to equal the string form of the
                        // flat's houseId and the flat values to be equal; for example, houseId 42
                        // matches a server houseId of "42".
                        if (serverData.houseId == flat.houseId.toString() && serverData.flat == flat.flat) {
                            match = serverData
                            break
                        }
                    }
                    if (match != null) {
                        alreadySynced.add(request)
                    }
                }
                // minus keeps the batch order and removes every copy of a matched request, so a
                // request listed twice and matched appears in neither copy of notSynced.
                val notSynced = requestBatch.minus(alreadySynced.toSet())
                // Both lists go back as the continuation result, so the caller can handle matched
                // requests apart from the rest.
                OfflineRequestsInteractor.LocalRequestBatchResult(alreadySynced, notSynced)
            }
            // This branch does not use target; the task goes straight to a static filter.
            18 -> DirectoryEntityFilter2.sellableRegions(task)
            19 -> ApplicationServicesInteractor.applyMultiroomOptions(target as ServiceMultiroom, task)
            // The task is not read here; whatever load() returns becomes the continuation's
            // result.
            20 -> run { (target as OfflineModeInteractor).offlineStorage.load() }
            21 -> (target as TariffPlansInteractor).loadMvnoTariffs(task)
            22 -> (target as IptvPresenter).onLoaded(task as bolts.Task<org.javatuples.Pair<Boolean, List<com.evrevex.mobileagent.io.model.Technology>>>)
            23 -> (target as DocumentsPresenter).onDocumentsChanged(task as Task<Documents>)
            24 -> (target as AddressFeaturesLoader).loadSettingsStepGpp(task as Task<WorkerInfo>)
            25 -> run { (target as TypedServicePresenter).technologiesInteractor.loadRequirements() }
            // The same code 26, target and task are passed to DataContinuation, and its result is
            // returned unchanged.
            26 -> run { app.flow.DataContinuation(26, target).then(task) }
            27 -> run { (target as CreditControlPresenter).showCreditControl(task as Task<ControlIndicatorInfo>) }
            // As in branch 20, the task is not read and the load result is returned.
            28 -> run { (target as SimCardInteractor).simCardRepository.load() }
            else -> run {
                (target as DeliveryPeriodPresenter).onDeliveryCostLoaded(task as Task<DeliveryCost?>)
                // The else arm returns Unit whatever the delivery-cost handler produces.
                Unit
            }
        }
    }
}
