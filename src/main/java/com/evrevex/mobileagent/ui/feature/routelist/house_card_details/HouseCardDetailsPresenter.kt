/*
 * Loads one house card together with the device location and the worker data, turns it into a
 * display model for HouseCardDetailsView, and handles the card's action button. onFirstViewAttach
 * starts the loading tasks, and onDetailsLoaded, running on the UI thread, merges their results
 * into viewModelState and calls render. render rebuilds the whole model from that state every
 * time. onAction reads the same state: taking a free house sends a state request through
 * takeHouse, while going to work checks the card and opens a house screen through openHouseScreen
 * and the router.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_card_details

import android.content.Context
import android.location.Location
import android.os.Bundle
import app.routelist.housecard.HouseCardErrorContinuation
import app.ui.FragmentScreen
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_work.HouseWorkFragment
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.routelist.isWorkDone
import com.evrevex.mobileagent.io.model.routelist.isWorkNotAssigned
import com.evrevex.mobileagent.net.entity.routelist.SetHouseStateRequest
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.io.bean.LatLngBean
import app.messages2.BaseMessage
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.google.android.gms.internal.measurement.Z6_2 as ErrorState
import org.javatuples.Pair
import org.javatuples.Triplet
import bolts.Task
import app.config2.OfflineSettings
import app.navigation.MainNavigator
import app.order2.LocationProvider
import app.order2.WorkerSessionRepository
import app.routelist.housecard.ActionButton
import app.routelist.housecard.ActionType
import app.routelist.housecard.CheckableItem
import app.routelist.housecard.HouseCardDetailsState
import app.routelist.housecard.HouseCardDetailsView
import app.routelist6.RouteListHouseRepository
import app.ui.DisplayFormats
import app.ui.ErrorMessageResolver
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.toPlatformLocation
import com.evrevex.mobileagent.io.model.routelist.HouseCardStatus
import com.evrevex.mobileagent.io.model.routelist.Status
import com.evrevex.mobileagent.io.model.routelist.colorResId
import com.evrevex.mobileagent.io.model.routelist.getStatusColorResId
import com.evrevex.mobileagent.io.model.routelist.getStatusText
import com.evrevex.mobileagent.io.model.routelist.titleResId
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import com.evrevex.mobileagent.util.ViewUtils
import moxy.InjectViewState

/**
 * Created through HouseCardDetailsPresenterFactory with the id and status from the fragment
 * arguments. The status is used only to choose between several cards of the same house in
 * findHouseCard.
 */
@InjectViewState
class HouseCardDetailsPresenter(
    val houseId: String,
    val houseCardStatus: HouseCardStatus,
    val locationInteractor: LocationProvider,
    val routeListInteractor: RouteListHouseRepository,
    val userInteractor: WorkerSessionRepository,
    val errorMessageFactory: ErrorMessageResolver,
    val settings: OfflineSettings,
    val context: Context,
    val router: MainNavigator
) : BasePresenter<HouseCardDetailsView>() {

    /**
     * Starts as the default state and is replaced only inside render. onAction and takeHouse read
     * the last rendered card, user and check flags from it.
     */
    var viewModelState = HouseCardDetailsState()

    /**
     * Stores the new state before deriving the model. When the state has no card, an empty
     * HouseCardDetailsModel is sent instead.
     */
    fun render(newState: HouseCardDetailsState) {
        this.viewModelState = newState

        val houseCard = newState.houseCard
        val details = if (houseCard == null) {
            HouseCardDetailsModel()
        } else {
            val location = houseCard.location
            val currentLocation = newState.currentLocation
            // The distance needs both the device location and the card's location; if either is
            // missing, distance stays null.
            val distance = if (currentLocation != null && location != null) {
                DisplayFormats.formatDistance(currentLocation.distanceTo(location.toPlatformLocation()))
            } else {
                null
            }

            // Status text and colour both come from the card's status; only the label in front of
            // them is fixed.
            val status = context.getString(houseCard.houseCardStatus.titleResId)
            val statusColor = houseCard.houseCardStatus.colorResId
            val statusSpannable = ViewUtils.labeledSpannable(
                context,
                context.getString(R.string.fragment_house_card_details_status_label),
                status,
                statusColor
            )

            // A missing or non-numeric flatQuantity is shown as 0. For example, "12" gives 12,
            // while "12a" or null gives 0.
            val flatQuantityValue = houseCard.flatQuantity?.toIntOrNull() ?: 0
            val flatQuantitySpannable = ViewUtils.labeledSpannable(
                context,
                context.getString(R.string.fragment_house_card_details_flat_quantity_label),
                flatQuantityValue.toString(),
                R.color.transparent_black_80
            )

            // A null competitor count is shown as "0".
            val competitorCountValue = (houseCard.competitorCount ?: 0).toString()
            val competitorCountSpannable = ViewUtils.labeledSpannable(
                context,
                context.getString(R.string.fragment_house_card_details_competitor_count_label),
                competitorCountValue,
                R.color.transparent_black_80
            )

            // A null or empty competitor list is replaced by the common unknown string, and the
            // technology list below is handled the same way.
            val competitorsValue = houseCard.competitorList
                ?.takeIf { it.isNotEmpty() }
                ?: context.getString(R.string.common_unknown)
            val competitorsSpannable = ViewUtils.labeledSpannable(
                context,
                context.getString(R.string.fragment_house_card_details_competitors),
                competitorsValue,
                R.color.transparent_black_80
            )

            val technologiesValue = houseCard.technologyList
                ?.takeIf { it.isNotEmpty() }
                ?: context.getString(R.string.common_unknown)
            val technologiesSpannable = ViewUtils.labeledSpannable(
                context,
                context.getString(R.string.fragment_house_card_details_technologies),
                technologiesValue,
                R.color.transparent_black_80
            )

            // A FREE house gets no status block. Otherwise, each line is built only for a status
            // other than Status.NULL, and the block is dropped when both are NULL. For example,
            // statusFlat set with statusAd NULL gives a block holding only the flat line.
            val houseWork = when (houseCard.houseCardStatus) {
                HouseCardStatus.FREE -> null
                else -> {
                    val houseWorkFlatSpannable = houseCard.statusFlat
                        .takeIf { it != Status.NULL }
                        ?.let { status ->
                            ViewUtils.labeledSpannable(
                                context,
                                context.getString(R.string.fragment_house_card_details_work_flat),
                                houseCard.getStatusText(context, status),
                                houseCard.getStatusColorResId(status)
                            )
                        }

                    val houseWorkAdSpannable = houseCard.statusAd
                        .takeIf { it != Status.NULL }
                        ?.let { status ->
                            ViewUtils.labeledSpannable(
                                context,
                                context.getString(R.string.fragment_house_card_details_work_ad),
                                houseCard.getStatusText(context, status),
                                houseCard.getStatusColorResId(status)
                            )
                        }

                    if (houseWorkFlatSpannable != null || houseWorkAdSpannable != null) {
                        HouseCardDetailsModel.HouseWork(
                            flat = houseWorkFlatSpannable,
                            ad = houseWorkAdSpannable
                        )
                    } else {
                        null
                    }
                }
            }

            // These flags set both the FREE house's check boxes and whether its take button is
            // enabled.
            val isAdChecked = newState.isHouseWorkAdChecked
            val isFlatChecked = newState.isHouseWorkFlatChecked

            HouseCardDetailsModel(
                houseId = houseCard.houseId,
                address = houseCard.address,
                status = statusSpannable,
                distance = distance,
                flatQuantity = flatQuantitySpannable,
                competitorCount = competitorCountSpannable,
                competitors = competitorsSpannable,
                technologies = technologiesSpannable,
                houseWork = houseWork,
                houseWorkAvailable = when (houseCard.houseCardStatus) {
                    // Only a FREE house gets the two check boxes, each created with its checked
                    // flag from the state.
                    HouseCardStatus.FREE -> HouseCardDetailsModel.HouseWorkAvailable(
                        houseWorkFlat = CheckableItem(checked = isFlatChecked),
                        houseWorkAd = CheckableItem(checked = isAdChecked)
                    )
                    else -> null
                },
                button = when (houseCard.houseCardStatus) {
                    // ASSIGNED gets an always-enabled button, and any status other than ASSIGNED or
                    // FREE gets no button.
                    HouseCardStatus.ASSIGNED -> ActionButton(
                        type = ActionType.GO_TO_WORK,
                        text = "К работам",
                        enabled = true
                    )
                    // Enabled only while at least one of the two works is ticked; with neither
                    // ticked, the button is shown but disabled.
                    HouseCardStatus.FREE -> ActionButton(
                        type = ActionType.START_WORK,
                        text = "Взять в работу",
                        enabled = houseCard.houseCardStatus == HouseCardStatus.FREE && (isFlatChecked || isAdChecked)
                    )
                    else -> null
                }
            )
        }

        viewState.showDetailsDialog(details)
    }

    /**
     * Runs on the first view attach. It shows the loading pane, starts the location, card and
     * worker tasks, combines them with TaskUtils.zip3 and continues on the UI thread.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.clearState()

        val location = locationInteractor
            .location

        // Both card lists, the route-list cards and the free-capacity cards, are loaded and then
        // searched for this house. If nothing matches, findHouseCard throws and this task faults.
        val houseCards = TaskUtils.zip2(
            routeListInteractor.getHouseCards(false, null, null),
            routeListInteractor.getFreeCapacity(false)
        ).onSuccess { findHouseCard(it, houseId, houseCardStatus) }

        // A faulted worker task becomes a null user through continueWith instead of an error;
        // onDetailsLoaded is scheduled on the UI thread.
        TaskUtils.zip3(location, houseCards, userInteractor.getWorkerData().continueWith { workerInfoOrNull(it) })
            .continueWith({ onDetailsLoaded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /** The loaded location, card and user are rendered; a failure shows the error state. */
    fun onDetailsLoaded(task: Task<*>) {
        val p = this
        // When the combined task faults, the error pane is shown with a message resolved from the
        // task error, and viewModelState is left unchanged.
        if (task.isFaulted) {
            p.viewState.showState(
                ErrorState(
                    p.errorMessageFactory.create(task.error),
                    task.error
                )
            )
        } else {
            // Read as location, card and worker, in the order the tasks were passed to zip3.
            // Location and worker may be null; the card is cast as non-null.
            val tuple = task.result as Triplet<*, *, *>
            p.render(
                p.viewModelState.copy(
                    currentLocation = tuple.value0 as Location?,
                    houseCard = tuple.value1 as HouseCard,
                    user = tuple.value2 as WorkerInfo?
                )
            )
        }
    }

    /**
     * The card's button: a free house is taken into the ticked work at the current location; an
     * assigned house opens its work, unless it waits, has none or is done.
     */
    fun onAction(button: ActionButton) {
        val presenter = this
        when (button.type) {
            // Shows progress, waits for the current location and sends the take request. Both
            // success and error then go to HouseCardErrorContinuation on the UI thread.
            ActionType.START_WORK -> {
                presenter.viewState.setLoading(true)
                presenter.locationInteractor.location.continueWithTask { takeHouse(it) }
                    .continueWith(HouseCardErrorContinuation<Boolean, Any?>(presenter), Task.UI_THREAD_EXECUTOR, null)
            }
            ActionType.GO_TO_WORK -> {
                // Does nothing if no card has been loaded yet.
                val houseCard = presenter.viewModelState.houseCard ?: return
                // The checks run in this order, and each one shows a dialog and stops: a WAITING
                // house (with its start date), a house with no work assigned, and a house whose
                // work is done.
                if (houseCard.houseCardStatus == HouseCardStatus.WAITING) {
                    viewState.showMessage(Message("Работы будут доступны с " + DateUtils.format(houseCard.dateBegin, DateUtils.DATE_FORMAT)))
                    return
                }
                if (houseCard.isWorkNotAssigned()) {
                    viewState.showMessage(Message("Работы по дому не назначены"))
                    return
                }
                if (houseCard.isWorkDone()) {
                    viewState.showMessage(Message("Работы по дому выполнены"))
                    return
                }
                // When the worker's isAdvertPlacement() is true, the entrances screen is chosen
                // before the work statuses are looked at.
                val workerInfo = presenter.viewModelState.user
                if (workerInfo != null && workerInfo.isAdvertPlacement()) {
                    viewState.showConfirmation { openEntrances(houseCard) }
                    return
                }
                // Otherwise the screen follows which statuses are set: both open the house work
                // screen, only flats opens the house info screen, and only ads opens advertising.
                // With both NULL, nothing happens.
                if (houseCard.statusFlat != Status.NULL && houseCard.statusAd != Status.NULL) {
                    viewState.showConfirmation { openHouseWork(houseCard) }
                } else if (houseCard.statusFlat != Status.NULL) {
                    viewState.showConfirmation { openHouseInfo(houseCard) }
                } else if (houseCard.statusAd != Status.NULL) {
                    // In offline mode, advertising is refused with a snackbar instead of
                    // navigation.
                    if (presenter.settings.isOfflineModeEnabled()) {
                        viewState.showError("Размещение рекламы недоступно в офлайн-режиме")
                    } else {
                        viewState.showConfirmation { openAdvertising(houseCard) }
                    }
                }
            }
        }
    }

    /**
     * Takes the free house into the ticked work (flats, adverts) at the given location: each
     * ticked work is set NOT_PROCESSED for this worker; the lists reload when the server agrees.
     */
    fun takeHouse(task: Task<Location?>): Task<Boolean> {
        // Reads the last rendered state. The card must be present because the !! throws otherwise,
        // and the check flags decide which work is requested.
        val state = viewModelState
        val houseCard = state.houseCard!!
        // A null location result sends no coordinates in the request.
        val location = task.result
        val groupId = houseCard.privateSectorGroupId
        // With a private-sector group id, the house id is sent as null and the group id is sent
        // instead. An unticked work is sent as null; for example, ticking only flats sends
        // NOT_PROCESSED for flats and null for ads.
        val body = SetHouseStateRequest.Body(if (groupId != null) null else houseCard.houseId, groupId,
            if (state.isHouseWorkFlatChecked) Status.NOT_PROCESSED.id else null,
            if (state.isHouseWorkAdChecked) Status.NOT_PROCESSED.id else null,
            location?.let { LatLngBean(it.latitude, it.longitude) })
        // The response is checked with RouteListHouseRepository.isSuccess, then invalidateIfDone
        // runs on the UI thread with that result. A fault skips both onSuccess steps and reaches
        // the error continuation in onAction.
        return routeListInteractor.provider.load(SetHouseStateRequest(body), null)
            .onSuccess { RouteListHouseRepository.isSuccess(it) }
            .onSuccess({ routeListInteractor.invalidateIfDone(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /** After the card closed on a taken house: the route lists load again from the server. */
    fun onHouseTaken() {
        routeListInteractor.repository.notifyDataChanged()
    }

    // The house's work screens, opened by class name (those not in the build yet too).
    fun openEntrances(houseCard: HouseCard) = openHouseScreen(
        "com.evrevex.mobileagent.ui.feature.routelist.house_entrances.HouseEntrancesFragment", houseCard)

    fun openHouseWork(houseCard: HouseCard) = openHouseScreen(HouseWorkFragment::class.java.name, houseCard)

    fun openHouseInfo(houseCard: HouseCard) = openHouseScreen(HouseInfoFragment::class.java.name, houseCard)

    fun openAdvertising(houseCard: HouseCard) = openHouseScreen(
        "com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment", houseCard)

    /**
     * Creates the fragment by class name and gives it the house id, the private-sector group id
     * (which may be null) and its own class name. It then pushes the fragment onto the router
     * wrapped in a FragmentScreen.
     */
    private fun openHouseScreen(className: String, houseCard: HouseCard) {
        val fragment = MainNavigator.fragment(className)
        fragment.arguments = Bundle().apply {
            putString("house_id", houseCard.houseId)
            putSerializable("house_group_id", houseCard.privateSectorGroupId)
            putString("class_name", className)
        }
        router.navigateTo(FragmentScreen(fragment))
    }

    companion object {
        /** Returns null instead of reading the value when the task is faulted. */
        @JvmStatic
        fun workerInfoOrNull(task: Task<*>): WorkerInfo? = if (!task.isFaulted) task.result as WorkerInfo else null

        /**
         * Prefers a card of the house with the requested status (the identical object), otherwise
         * any card of the house; with none, the task ends with a BaseMessage.
         */
        @JvmStatic
        fun findHouseCard(task: Task<*>, houseId: String?, status: HouseCardStatus?): HouseCard {
            // Read as the route-list cards followed by the free-capacity cards, in the order the
            // tasks were passed to zip2.
            @Suppress("UNCHECKED_CAST")
            val pair = task.result as Pair<List<HouseCard>, List<HouseCard>>
            // Route-list cards come first, so when both lists match equally, the route-list card
            // wins.
            val cards = pair.value0 + pair.value1
            // Status is compared with ===. For example, if a house is ASSIGNED in the route list
            // and FREE in free capacity, a FREE request returns the FREE card, while a WAITING
            // request falls back to the first card of the house, the ASSIGNED one.
            return cards.firstOrNull { it.houseId == houseId && it.houseCardStatus === status }
                ?: cards.firstOrNull { it.houseId == houseId }
                ?: throw BaseMessage("\u041f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430")
        }
    }

    /**
     * Used by the fragment's moxyPresenter delegate with the house id and status read from its
     * arguments.
     */
    interface HouseCardDetailsPresenterFactory {

        fun create(houseId: String, houseCardStatus: HouseCardStatus): HouseCardDetailsPresenter
    }
}
