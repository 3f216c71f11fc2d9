/*
 * Loads, for the application held by the repository, the installation intervals and the reasons
 * for leaving the interval unchosen, and records the reason the user picks. On first attach two
 * chains each load the order info. One asks for intervals using the point's service list, the
 * connection address and the subscriber and sorts them; the other reads the reasons. zip2 pairs
 * both results for IntervalsLoadContinuation on the UI thread. A picked reason arrives through the
 * subscription made in init and is matched against uReasons before the application is changed.
 */
package com.evrevex.mobileagent.ui.feature.installation_intervals

import app.ui.installation.IntervalsLoadContinuation
import app.navigation.MainNavigator
import app.ui.ErrorMessageResolver
import app.repository.ApplicationRepository
import bolts.Task
import address.AddressFeaturesLoader
import com.evrevex.mobileagent.io.model.ConnectionAddress
import com.evrevex.mobileagent.io.model.InstallationInfo
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.Subscriber
import com.evrevex.mobileagent.io.model.directory.ReasonIntervalUnselected
import com.evrevex.mobileagent.io.model.poc.PocInfo
import com.evrevex.mobileagent.net.entity.installation.InstallationIntervals
import com.evrevex.mobileagent.net.entity.GetIntervalRequest
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.item.ParcelableItem
import com.evrevex.mobileagent.io.model.InstAgreeIntervalState
import com.evrevex.mobileagent.util.TaskUtils
import moxy.InjectViewState
import org.javatuples.Pair

@InjectViewState
class InstallationIntervalsPresenter(
    val installationInteractor: AddressFeaturesLoader,
    applicationRepository: ApplicationRepository,
    val errorMessageFactory: ErrorMessageResolver,
    val router: MainNavigator
) : BasePresenter<InstallationIntervalsView>() {
    /**
     * Read once at construction; onReasonPicked writes into this same object.
     */
    val application: NewApplication = applicationRepository.application

    var installationRanges: InstallationIntervals = InstallationIntervals()
    /**
     * Searched by onReasonPicked; it stays empty until something assigns the loaded reasons.
     */
    var uReasons: List<ReasonIntervalUnselected> = emptyList()

    init {
        // Routes results posted under this presenter's tag for the view's key to onReasonPicked.
        subscribe(tagFor(InstallationIntervalsView.TO_STRING), ::onReasonPicked)
    }

    // Prefixes the name with this presenter's class name.
    fun tagFor(name: String): String {
        return InstallationIntervalsPresenter::class.java.name + name
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()

        val app = application
        val connectionAddress: ConnectionAddress = app.connectionAddress
        val subscriber: Subscriber = app.subscriber
        val installationInfo: InstallationInfo? = app.installationInfo
        val pocInfo: PocInfo? = installationInfo?.pocInfo
        var options: List<PocInfo.Svc>? = pocInfo?.svcList
        // A missing installation info, point info or service list all become an empty list for
        // loadIntervals.
        if (options == null) {
            options = emptyList()
        }

        val orderInfo = installationInteractor.orderInfoInteractor
        // Each chain starts its own loadOrderInfo call, and the intervals chain reaches
        // loadIntervals only if that call succeeds.
        TaskUtils.zip2(
            orderInfo.applicationRepository
                .loadOrderInfo()
                .onSuccessTask<GetIntervalRequest.Response> { installationInteractor.loadIntervals(it, options, connectionAddress, subscriber) }
                .onSuccess<InstallationIntervals> { intervalsOf(it) },
            orderInfo.applicationRepository
                .loadOrderInfo()
                .onSuccess<List<ReasonIntervalUnselected>> { reasonsOf(it) }
        )
            .continueWith(IntervalsLoadContinuation<Pair<InstallationIntervals, List<ReasonIntervalUnselected>>, Any?>(this), Task.UI_THREAD_EXECUTOR, null)
    }

    /** A reason picked in the list that the no-interval row opened. */
    fun onReasonPicked(result: Any?) {
        // A result that is not a ParcelableItem throws here.
        val item = result as ParcelableItem
        val unselected = uReasons.firstOrNull { it.itemCode == item.id }
        // An id that matches no loaded reason changes nothing and keeps the screen open.
        if (unselected != null) {
            // The chosen interval is cleared and the state records the reason; only then is the
            // screen closed.
            application.instAgreeInterval = null
            application.instAgreeIntervalState = InstAgreeIntervalState.without(unselected)
            router.exit()
        }
    }

    companion object {
        /** The intervals of a get_interval answer, sorted by their start. */
        @JvmStatic
        internal fun intervalsOf(task: Task<GetIntervalRequest.Response>): InstallationIntervals {
            // A null result in the answer throws inside onSuccess, which turns the task faulted.
            val result = task.result.result!!
            val intervals = result.intervals
            // Intervals are ordered by dateStart, earliest first; a null list is passed on as
            // null.
            return result.copy(intervals?.sortedWith(compareBy { it.dateStart }))
        }

        /** The reasons for leaving the interval unchosen, from the order info. */
        @JvmStatic
        fun reasonsOf(task: Task<OrderInfoResponse>): List<ReasonIntervalUnselected> {
            val reasons = task.result.reasonIntervalUnselected
            // A missing list becomes empty, so callers never receive null.
            return reasons ?: emptyList()
        }
    }
}
