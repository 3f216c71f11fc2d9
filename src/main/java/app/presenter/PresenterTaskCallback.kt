/*
 * Routes a finished Bolts Task to one of many handlers, chosen by the integer caseId fixed at
 * construction and applied to the untyped target. Most branches cast target to a specific
 * presenter, interactor, collection or holder and either forward the whole task or read
 * task.getResult() and cast it to the type that handler expects. Whatever a branch returns becomes
 * the result of the task produced by the continueWith or onSuccess call this object was passed to.
 * A caseId paired with the wrong kind of target fails with a ClassCastException inside then.
 * Branch 7 also starts further task chains whose final steps run on the UI thread executor.
 */
package app.presenter

import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import bolts.Continuation
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.Item
import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.Option
import com.evrevex.mobileagent.io.model.OrderDevice
import com.evrevex.mobileagent.io.model.PackageOffer
import com.evrevex.mobileagent.io.model.Region
import com.evrevex.mobileagent.io.model.ServiceType
import com.evrevex.mobileagent.io.model.ServiceTypeInfo
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import com.evrevex.mobileagent.io.model.TariffOption
import com.evrevex.mobileagent.io.model.TariffOptionPstn
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory
import com.evrevex.mobileagent.io.model.mvno.Documents
import com.evrevex.mobileagent.io.model.routelist.local.Flat
import com.evrevex.mobileagent.io.model.sdk.template.Template
import com.evrevex.mobileagent.model.exception.ConfirmationException
import com.evrevex.mobileagent.net.entity.CheckGuaranteeAvailableRequest
import com.evrevex.mobileagent.net.entity.OrderInfoRequest
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.routelist.SetFlatsStateRequest
import com.evrevex.mobileagent.ui.ByPhonePresenter
import com.evrevex.mobileagent.ui.NavDrawerPresenter
import com.evrevex.mobileagent.ui.NewAppDevicesReadyPresenter
import com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions.TariffOptionsPresenter
import com.evrevex.mobileagent.ui.feature.config.iptv.IptvPresenter
import com.evrevex.mobileagent.ui.feature.config.typed.TypedServicePresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents.DocumentsPresenter
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsPresenter
import com.evrevex.mobileagent.ui.feature.offline.order.OfflineOrderPresenter
import com.evrevex.mobileagent.ui.feature.offline.order.OfflineOrderView
import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentPresenter
import com.evrevex.mobileagent.ui.feature.services.serviceschoose.ServicesChooseInfoPresenter
import com.evrevex.mobileagent.ui.feature.settings.SettingsPresenter
import com.evrevex.mobileagent.ui.feature.summary.SummaryPresenter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.SubscriptionServicePresenter
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.TaskUtils
import app.mappers.ResultMapper
import app.dialog.AlertDialogFragment
import app.dispatch.ResultHandler
import app.order2.ApplicationRepositories
import app.order2.DepartmentOptionFinder
import app.order2.KladrLookupTask
import app.order2.OfflineRequestsInteractor
import app.order2.OrderInteractor
import app.order2.OrderInfoInteractor as ServiceConnectRules
import app.equipment2.TaskResultMapper
import java.time.YearMonth
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import app.order.ResponseMapper
import app.repository.RegionRepository
import tuple.ResultPair
import app.ui.DeviceOrderFragment
import app.validation.ValidationException

/**
 * Task continuation that runs one of several callbacks, chosen by [caseId], against [target].
 */
class PresenterTaskCallback(
        val caseId: Int,
        val target: Any
) : Continuation<Any, Any> {
    /**
     * The unchecked casts are on generic lists and tasks, whose element types cannot be checked at
     * runtime, so a wrong element type only fails later, when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any>): Any? {
        // Branches ending in Unit or null give the next continuation no useful result; branches
        // that forward to a handler pass on whatever that handler returns.
        when (caseId) {
            0 -> return (target as RouteListPresenter).onOfflineModeSet(task)
            1 -> return (target as SummaryPresenter).onIndicatorsChecked(task)
            2 -> {
                val presenter = target as EquipmentOrderPresenter
                return presenter.run {
                    // The loading indicator is hidden before the outcome is checked, so it is
                    // cleared on both success and failure.
                    viewState.showLoading(false)
                    when {
                        !task.isFaulted() -> {
                            // task.getResult() must be a ResultPair whose first holds purchase methods and
                            // whose second holds equipment kits.
                            purchaseMethods = (task.getResult() as ResultPair<*, *>).first as List<Nothing>
                            // Both lists are replaced only on success; on failure they keep their
                            // earlier values.
                            equipmentKits = (task.getResult() as ResultPair<*, *>).second as List<Nothing>
                            // An empty list of purchase methods is not treated as a failure: the
                            // kits are still stored and only a message is shown.
                            if (CollectionUtils.isEmpty(purchaseMethods)) {
                                viewState.showErrorMessage(Message("Не найдено доступных способов приобретения для выбранного оборудования"))
                            }
                        }
                        else -> viewState.showErrorText(errorMessageFactory.create(task.getError()))
                    }
                    // updateView runs on both paths, so the screen reflects the new lists or the
                    // earlier ones.
                    updateView()
                    Unit
                }
            }

            // The cast to Task<Location?> means the handler must accept a task whose location may
            // be null.
            3 -> return (target as HouseAdvertisingPresenter).startOn(task as Task<Location?>)

            4 -> {
                val presenter = target as HouseInfoPresenter
                return presenter.run {
                    // The result is cast to a non-null Location, so this branch requires the task
                    // to have produced a location; a null result makes the cast throw.
                    houseRepository.saveHouseInfo(house, null, task.getResult() as Location)
                }
            }

            5 -> return (target as ByPhonePresenter).applySavedRegion(task)

            6 -> {
                val fragment = target as DeviceOrderFragment
                return fragment.run {
                    // The list is passed as is and may be null; the branch returns null to the
                    // next step.
                    spinnerDialogHelper.show("Выберите акцию", task.getResult() as List<String>?, fragmentManager, "sale_action_spinner")
                    null
                }
            }

            7 -> {
                val presenter = target as NavDrawerPresenter
                return presenter.run {
                    // On failure the profile fields are left as they were, and the method drops
                    // straight to the menu and view refresh below.
                    if (!task.isFaulted()) {
                        workerInfo = task.getResult() as WorkerInfo
                        userImageFile = workerInfo.getUserImageFile(context)
                        updateProfile()
                        // onSuccessTask and onSuccess steps are skipped when an earlier step
                        // faults and the error is carried forward, so the two continueWith steps
                        // at the end always run and receive either a result or that error.
                        workerSessionRepository.load().onSuccessTask(KladrLookupTask(workerSessionRepository, 0))
                                .onSuccessTask(ResultHandler(8, presenter))
                                .onSuccess(ResponseMapper(2))
                                .continueWith(TaskResultMapper(1))
                                .continueWith(PresenterTaskContinuation(6, presenter), Task.UI_THREAD_EXECUTOR, null)
                        // Only workers of the active seller type turn on the seller flag and
                        // request statistics.
                        if (workerInfo.getSaType() == WorkerInfo.SaType.ACTIVE_SELLER) {
                            isActiveSeller = true
                            updateMenu()
                            // statistics for the current month, starting from its first day
                            statisticsRepository.getStatistics(YearMonth.now().atDay(1))
                                    .continueWith(PresenterContinuation(7, presenter), Task.UI_THREAD_EXECUTOR, null)
                        }
                    }
                    // Runs whether or not the task faulted, so the menu and view are refreshed
                    // even when worker info could not be loaded.
                    updateMenu()
                    refreshView()
                    null
                }
            }

            8 -> return (target as NewAppDevicesReadyPresenter).onCreditControlsChecked(task)

            9 -> {
                val presenter = target as WebComponentPresenter
                return presenter.run {
                    when {
                        !task.isFaulted() -> {
                            val template = task.getResult() as Template
                            // On success only the template's data is stored in the SDK
                            // configuration; nothing is shown to the user.
                            sdkConfig.setPocConfig(template.data)
                        }
                        else -> viewState.showError(errorMessageFactory.create(task.getError()))
                    }
                    // Unit is returned on both paths, so nothing downstream depends on this
                    // branch's result.
                    Unit
                }
            }

            10 -> return (target as ServicesChooseInfoPresenter).loadRules(task)

            11 -> {
                return (target as OrderInteractor.OrderDraft).keepPackage(task)
            }

            12 -> {
                return (target as OrderInteractor.PackageSelection).setPackageOffer(task)
            }

            // The task is ignored and the target itself is returned unchanged, so the next step
            // receives this tariff selection object.
            13 -> {
                val tariffSelection = target as OrderInteractor.TariffSelectionBase
                return tariffSelection.run {
                    tariffSelection
                }
            }

            14 -> {
                // The target list is changed in place; it must be a mutable list of devices.
                val list = target as ArrayList<OrderDevice>
                return list.run {
                    // For example, with an empty list and a task that produced device D, the list
                    // becomes [D] and D is returned; a null result leaves the list empty and
                    // returns null.
                    val device = task.getResult() as OrderDevice?
                    when (device) {
                        null -> device
                        else -> {
                            list.add(device)
                            device
                        }
                    }
                }
            }

            15 -> return (target as ApplicationRepositories).loadDepartments(task)
            // Here target must be a boxed Int, passed alongside the cast response to the static
            // check.
            16 -> return SubscriptionServicePresenter.isGuaranteeAvailable(task.getResult() as CheckGuaranteeAvailableRequest.Response, target as Int)

            17 -> {
                val localRequests = target as List<LocalRequest<*>>
                return localRequests.run {
                    // The !! makes this branch require a response with a non-null result list;
                    // each entry is reduced to its flat for the membership test below.
                    val serverHouses = (task.getResult() as SetFlatsStateRequest.Response).result!!
                            .map { data -> data.flat }

                    // Each local request's payload must be a Flat; a request counts as confirmed
                    // when its flat appears among those the server returned.
                    val serverRequests = localRequests.filter { localRequest -> serverHouses.contains((localRequest.payload as Flat<*>).flat) }
                    // For example, local requests A, B and C with the server returning the flats
                    // of A and C give confirmed [A, C] and not confirmed [B].
                    val notConfirmedRequests = localRequests.minus(serverRequests)

                    OfflineRequestsInteractor.LocalRequestBatchResult(serverRequests, notConfirmedRequests)
                }

            }

            18 -> {
                return (target as ServiceConnectRules).connectRules(task)
            }

            19 -> return (target as TariffOptionsPresenter).onOptionsLoaded(task)

            20 -> return (target as SettingsPresenter).onOfflineModeSet(task)

            // The task must hold a list of validation exceptions, which the presenter shows as
            // requirements.
            21 -> return (target as IptvPresenter).showRequirements(task as bolts.Task<List<app.validation.ValidationException>>)

            22 -> return (target as DocumentsPresenter).onDocumentsLoaded(task as Task<Documents>)

            // target is not used in this branch; only task.getResult() is read, and it must be a list of
            // TakeAwayOrg.
            23 -> {
                // keeps the organisations that have at least one working day within the next week
                val result = task.getResult()
                val orgs = result as List<TakeAwayOrg>
                val availableOrgs = ArrayList<TakeAwayOrg>()
                for (org in orgs) {
                    // The one-week window is recomputed from the current time for each
                    // organisation, so every organisation is checked against the same span
                    // starting now.
                    val calendar = Calendar.getInstance()
                    val tStart = calendar.timeInMillis
                    calendar.add(Calendar.WEEK_OF_YEAR, 1)
                    val tEnd = calendar.timeInMillis
                    val list = ArrayList<String>()
                    val c = Calendar.getInstance()
                    // Checking starts at the current moment, so today is included; stepping one
                    // day at a time until just before the end gives seven checked days.
                    var t = tStart
                    c.time = Date(t)
                    while (t < tEnd) {
                        // Calendar numbers Sunday as 1 and Saturday as 7.
                        var dw = c[Calendar.DAY_OF_WEEK]

                        // Sunday-first numbering to Monday-first (1..7)
                        dw = if (dw == 1) {
                            7
                        } else {
                            dw - 1
                        }

                        // For example, a Saturday has Calendar value 7, becomes 6, and is skipped
                        // if the organisation marks day 6 as a weekend or the date is one of its
                        // holidays.
                        if (!org.isDayWeekend(dw) && !org.isHoliday(c.timeInMillis)) {
                            // Each working day is added as a formatted date, but the organisation
                            // is kept only on the basis of whether any day was added.
                            val str = DateUtils.formatDate(c.timeInMillis)
                            list.add(str)
                        }


                        // Moving forward by one calendar day keeps the time of day, and t is
                        // updated so the loop condition sees the new date.
                        c.run {
                            add(Calendar.DAY_OF_YEAR, 1)
                            t = timeInMillis
                        }
                    }
                    // An organisation with no working day in the window is dropped; an empty input
                    // list gives an empty result.
                    if (!CollectionUtils.isEmpty(list)) {
                        availableOrgs.add(org)
                    }
                }
                return availableOrgs
            }

            24 -> return (target as TypedServicePresenter).onTariffSet(task)

            25 -> {
                val presenter = target as NotificationsPresenter
                return presenter.run {
                    // Only failures produce visible feedback here; success just hides the loading
                    // indicator.
                    viewState.showLoading(false)
                    when {
                        task.isFaulted() -> viewState.showError(errorMessageFactory.create(task.getError()))
                    }
                    Unit
                }
            }

            26 -> {
                val presenter = target as OfflineOrderPresenter
                return presenter.run {
                    viewState.showLoading(false)
                    when {
                        !task.isFaulted() -> {
                            // On success a dialog confirming the saved offline order is built with
                            // the view's title key and shown with a cancel event enabled.
                            val builder = AlertDialogFragment.Builder()
                            builder.setIdString(OfflineOrderView.TITLE_KEY)
                            builder.setMessageString("Офлайн-заявка сохранена успешно")
                            builder.enableCancelEvent()
                            viewState.showDialog(builder)
                        }
                        else -> viewState.showError(errorMessageFactory.create(task.getError()))
                    }
                    Unit
                }
            }

            27 -> {
                // The task's result is stored in the shared holder so code outside this
                // continuation can read it, and the task itself is returned so the next step
                // receives the same task rather than its result.
                val holder = target as Ref.ObjectRef<Any?>
                return holder.run {
                    holder.element = task.getResult()
                    task

                }
            }

            else -> {
                // Every caseId not listed above falls here, so target must be a RegionRepository;
                // the task is ignored and the repository's full region list is returned.
                val regionRepository = target as RegionRepository

                return regionRepository.run{
                    allRegions
                }
            }

        }
    }
}
