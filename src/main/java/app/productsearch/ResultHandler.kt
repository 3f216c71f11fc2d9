/*
 * Routes the result of a finished Bolts task to one of many presenter, interactor or repository
 * handlers, chosen by an integer case id. The case id and the target object are fixed at
 * construction, and then() casts the target to the type its case expects, so a mismatched pair
 * throws ClassCastException when the task completes. Whatever then() returns becomes the result of
 * the continuation task: some cases return Unit or null, others return a value or a follow-up Task
 * from the handler. Any id outside 0 to 27 falls through to app.quavilia.offersOfServices with the
 * target treated as a list of service types.
 */
package app.productsearch

import android.location.Location
import app.config3.ConfigRootView
import app.mappers.TaskResultHandler
import app.tasks.TaskResultExtractor
import app.mapping.DateTimeConverter
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import app.order2.ApplicationLoadTask
import app.order2.ApplicationRepositories
import app.order2.ApplicationServicesInteractor
import app.order2.OfflineRequestsInteractor
import app.order2.OrderInteractor
import app.application.logic.ApplicationsInteractor
import app.repository.ApplicationRepository
import android.util.Pair
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.bean.order.save.OrderBean
import com.evrevex.mobileagent.io.model.DeviceInfo
import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.Options
import com.evrevex.mobileagent.io.model.OptionsPstn
import com.evrevex.mobileagent.io.model.PackageOffer
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.ServicePstn
import com.evrevex.mobileagent.io.model.ServiceType
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.io.model.TariffPlan
import com.evrevex.mobileagent.io.model.Technology
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.device.Price
import com.evrevex.mobileagent.io.model.mvno.Documents
import com.evrevex.mobileagent.io.model.WorkerInfo.Organization
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment
import com.evrevex.mobileagent.net.entity.GetOrgsListRequest
import com.evrevex.mobileagent.net.entity.GetQuaviLiaRequest
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.delivery.DeliveryTerms
import com.evrevex.mobileagent.net.entity.delivery.toDomain
import com.evrevex.mobileagent.net.entity.order.OrderSaveRequest
import com.evrevex.mobileagent.net.entity.routelist.CreateFlatNoteRequest
import com.evrevex.mobileagent.net.entity.routelist.CreateHousesCommentsRequest
import com.evrevex.mobileagent.ui.NewAppDevicesReadyPresenter
import com.evrevex.mobileagent.ui.feature.config.iptv.IptvPresenter
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodPresenter
import com.evrevex.mobileagent.ui.feature.delivery.application.period.PeriodIntent
import com.evrevex.mobileagent.ui.feature.equipment.EquipmentDesiredPresenter
import com.evrevex.mobileagent.ui.feature.equipment.EquipmentListPresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter
import com.evrevex.mobileagent.ui.feature.mvno.application.config.ConfigRootPresenter
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents.DocumentsPresenter
import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsPresenter
import com.evrevex.mobileagent.ui.feature.offline.order.OfflineOrderPresenter
import com.evrevex.mobileagent.ui.feature.offline.order.OfflineOrderView
import com.evrevex.mobileagent.ui.feature.promo.issue.PromoCodeIssuePresenter
import com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes.NotesPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter
import com.evrevex.mobileagent.ui.feature.settings.SettingsPresenter
import com.evrevex.mobileagent.ui.feature.summary.SummaryPresenter
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.GeoUtils
import com.evrevex.mobileagent.util.ResponseMapper
import java.util.ArrayList
import java.util.Date
import java.util.HashSet

// Task continuation that dispatches on caseId to the handling logic for the given target.
class ResultHandler : Continuation<Any?, Any?>
{
 /**
  * Stores the pair that decides the behaviour of then(); the target must match the type the case
  * casts to, because nothing is checked here.
  */
 constructor( caseId : Int,target : Any ): super() {
     this.caseId=caseId
     this.target=target
 }

    override fun then(task: Task<Any?>):Any? {
        // Each branch returns directly, so exactly one handler runs per completed task.
        when(caseId) {

            0-> return (target as PromoCodeIssuePresenter).showIssued(task)

            // This case ignores the task and its result and always asks the presenter to reload
            // equipment with the flag set to true.
            1-> {
                with(target as EquipmentDesiredPresenter) {
                    (target as EquipmentDesiredPresenter).loadEquipment(true)
                    return null
                }
            }

            2-> {
                (target as EquipmentListPresenter).showEquipment(task)
                return Unit
            }

            // Like cases 0, 3, 7 and others, this delegates completely and passes the handler's
            // return value on as the continuation result.
            3-> return (target as SummaryPresenter).onOrderChecked(task)
            4-> {
                with(target as EquipmentOrderPresenter) {
                    // Refreshing is turned off before the fault check, so the spinner stops on
                    // both success and error.
                    viewState.setRefreshing(false)
                    if (!task.isFaulted()) {
                        // A null result becomes a cost of 0, so a result of 1500 gives cost 1500
                        // and a null result gives cost 0; the model is saved before it is shown.
                        orderModel.price = Price().apply { cost = task.getResult() as Long? ?: 0L }
                        orderInteractor.save(orderModel)
                        viewState.showOrderData(orderModel)
                    } else
                        viewState.showError(errorMessageFactory.create(task.getError()))
                }
                return Unit
            }
            5-> {
                with(target as NotesPresenter) {
                    // As in case 4, refreshing stops before the branch on fault.
                    viewState.setRefreshing(false)
                    if (!task.isFaulted()) {
                        // houseId is set from the response's flatId on any non-faulted result,
                        // even when the response reports failure.
                        houseId = (task.getResult() as CreateFlatNoteRequest.Data).flatId
                        // The notes are reloaded and the saved state is shown only when the server
                        // reports success. Otherwise the error is shown.
                        if ((task.getResult() as CreateFlatNoteRequest.Data).isSuccess) {
                            viewState.showNotesSaved()
                            // Reloads the notes with both flags set to true after the saved state
                            // is shown.
                            loadNotes(true, true)
                        } else
                            viewState.showNoteError(Message("При отправке заметки произошла ошибка"))
                    } else viewState.showError(errorMessageFactory.create(task.getError()))
                    return null
                }
            }
            6-> {
                (target as HouseAdvertisingPresenter).onPhotoUploaded(task)
                return Unit
            }


            7-> return (target as HouseGroupInfoPresenter).finishOn(task)
            8->
            {
                with(target as HouseInfoPresenter) {
                    // Passes the task's location result, possibly null, with the presenter's
                    // houseId; the returned value becomes the continuation result.
                    return routeListRepository.startHouseProcessingAndRefresh(houseId,null,task.getResult() as Location?)
                }
            }
            9->
            {
                // This case ignores the task outcome and always shows the application info.
                with(target as NewAppDevicesReadyPresenter) {
                    (target as NewAppDevicesReadyPresenter).showApplicationInfo()
                    return null;
                }
            }

            10->
            {
                with(target as ConfigRootPresenter) {
                    // The task result must be an android.util.Pair of region and organization; a
                    // result of another type throws.
                    val region: Region? = (task.getResult() as Pair<*, *>).first as Region?
                    val org: Organization? = (task.getResult() as Pair<*, *>).second as Organization?
                    if (region != null && org != null) {
                        // The load is chained onto the repository's get() on the UI thread
                        // executor and is not awaited, so this case returns null before it
                        // finishes.
                        repositoryHolder.applicationRepository
                            .get()
                            .onSuccess(
                                ApplicationLoadTask(
                                    repositoryHolder,
                                    region,
                                    org,
                                    5
                                ),
                                Task.UI_THREAD_EXECUTOR,
                                null
                            )

                    }
                    return null
                }
            }
            // The cast to Task<List<Device>> is unchecked; a result of another element type fails
            // only where the list is used.
            11-> return (target as com.evrevex.mobileagent.ui.feature.config.ConfigRootPresenter).onDevicesLoaded(task as Task<List<com.evrevex.mobileagent.io.model.device.Device>>)
            12->
            {
                // Returns the target itself as the continuation result and ignores the task.
                return target as OrderInteractor.ExtendedTariffSelection
            }
            13->
            {
                return (target as OrderInteractor.TariffSelection).setTariffPlan(task)
            }
            14-> {
                return (target as OrderInteractor.TariffSelectionBase).setOptions(task)
            }

            // Here the target is a Long that is passed with the task to a static pickupOrg call,
            // not a presenter.
            15-> return com.evrevex.mobileagent.ui.ApplicationDevicePresenter.pickupOrg(task, target as Long)
            // Ignores the task and returns the department root id load from the repositories
            // object.
            16-> return (target as ApplicationRepositories).loadDepartmentRootId()
            17->
            {
                // Collects the house ids the server reports as saved; the !! throws if the
                // response has no result list.
                val savedHouseIds =
                    (task.getResult() as CreateHousesCommentsRequest.Response).result!!.map { obj: CreateHousesCommentsRequest.Data -> obj.houseId }


                // The target is the batch of LocalRequest objects that was sent, each carrying a
                // HouseComment.
                with( target as List<*> ) {
                    val saved = ArrayList<Any?>()
                    for (request in this) {
                        val comment = (request as LocalRequest).data as HouseComment
                        // House ids are compared as strings, so a comment with houseId 12 matches
                        // only the server id "12".
                        if (savedHouseIds.contains(comment.houseId.toString())) {
                            saved.add(request)
                        }
                    }
                    // Every request not in the saved list is unsaved; for requests with houses 12
                    // and 13 and saved ids ["12"], saved is [12] and unsaved is [13].
                    val unsaved = this.minus(saved.toSet())
                    // The split is returned as the continuation result.
                    val result = OfflineRequestsInteractor.LocalRequestBatchResult(
                        saved,
                        unsaved
                    )
                    return result
                }

            }
            18-> return (target as ApplicationServicesInteractor).applyBundlePstn(task)
            19-> return (target as SettingsPresenter).onWorkerInfo(task)
            20->
            {
                // Ignores the task and starts loading requirements through the presenter's
                // technologies interactor.
                return (target as IptvPresenter).technologiesInteractor.loadRequirements()
            }
            // The cast to Task<Documents> is unchecked and only fails when the result is read as
            // Documents.
            21-> return (target as DocumentsPresenter).onDocumentsChanged(task as Task<Documents>)
            22 ->
            {
                with(target as  ApplicationsInteractor)
                {
                    // Loads the applications with the flag false and returns that result.
                    return loadApplications(false)
            }
            }
            23 -> return (target as ApplicationsDeferredPresenter).keepOrderInfo(task)
            24->
            {
                // A faulted task shows nothing in this case and still returns Unit.
                if(!task.isFaulted()) {
                    // The same dd.MM.yyyy converter parses both the plan dates and the
                    // application's current delivery date.
                    val dateTimeConverter = DateTimeConverter("dd.MM.yyyy", DateUtils.LOCALE)
                    // The !! throws when task.getResult() is null. An empty list shows the warning message
                    // instead of the dates.
                    if ((task.getResult() as List<DeliveryTerms.DeliveryPlanDate>?)!!.isNotEmpty()) {
                        // mapNotNull drops any plan date the converter cannot turn into a
                        // timestamp, so the list shown may be shorter than the server's list.
                        val dates: MutableList<Date> = (task.getResult() as List<DeliveryTerms.DeliveryPlanDate>).mapNotNull { deliveryPlanDate ->
                                dateTimeConverter.convert(deliveryPlanDate.deliveryDate)?.toLong()?.let { Date(it) }
                            }
                            .toMutableList()
                        with(target as DeliveryPeriodPresenter) {
                            // The preselected date is null when there is no application, no
                            // delivery date, or a date that fails to parse.
                            val date = dateTimeConverter.convert(application?.deliveryDate)?.toLong()?.let { Date(it) }
                            viewState.showDates(PeriodIntent.ItemsDateSelected(dates, date))
                        }
                    } else with(target  as DeliveryPeriodPresenter) {
                        viewState.showMessage(
                                Message("Внимание", "Для выбранного способа доставки отсутствуют доступные даты доставки."))
                    }
                }
                return Unit
            }
            25->
            {
                // Refreshing stops first, and an error message is shown only on fault; success
                // shows nothing extra here.
                with(target as NotificationsPresenter) {
                    viewState.setRefreshing(false)
                    if (task.isFaulted()) viewState.showMessage(errorMessageFactory.create(task.getError()))
                }
                return Unit
            }
            26-> {
                // On success only the items are rebuilt and shown.
                if (!task.isFaulted()) {
                    with (target as OfflineOrderPresenter) {
                        (viewState as OfflineOrderView).showItems(buildItems())
                    }
                } else {
                    // Both branches rebuild the items, and hideLoading is called only when
                    // task.isFaulted() is true.
                    with(target as OfflineOrderPresenter) {
                        (viewState as OfflineOrderView).hideLoading()
                        (viewState as OfflineOrderView).showItems(buildItems())
                    }

                }
                return Unit
            }
            27->
            {
                // Saves the order bean through the repository's inner repository and returns that
                // save's result.
                with(target as ApplicationRepository) {
                    // The request is built from task.getResult() as is, and a null bean is passed through
                    // to OrderSaveRequest.
                    return repository.save(OrderSaveRequest((task.getResult() as OrderBean?)), null)
                }
            }
            else -> return app.quavilia.offersOfServices(target as ArrayList<ServiceType>, task)
        }
    }


    /**
     * Receiver object for the chosen case; its expected type depends entirely on caseId.
     */
    val target:Any
    /**
     * Selects the branch in then(); fixed for the lifetime of this continuation.
     */
    val caseId: Int
}
