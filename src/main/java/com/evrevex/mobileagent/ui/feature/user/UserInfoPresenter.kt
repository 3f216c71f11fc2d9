/*
 * Drives the user profile screen around one immutable UserInfoState: every change goes through
 * renderState, which stores the copy and rebuilds the view's item list. The first attach loads the
 * worker and then that period's rewards, pairing them so that a reward failure only empties the
 * reward section; UserInfoLoadContinuation applies the pair. Choosing another period reloads only
 * the rewards, which UserRewardContinuation applies. Changes in the worker cache re-render the
 * current state. The photo handlers send camera or gallery images to cropping and refresh the
 * card.
 */
package com.evrevex.mobileagent.ui.feature.user

import android.content.Context
import android.net.Uri
import app.navigation.ResultCallback
import java.util.concurrent.CancellationException
import app.order2.UserRewardSource
import app.order2.WorkerSessionRepository
import app.ui.DisplayFormats
import app.ui.ErrorMessageResolver
import app.ui.bindings.MonthYearFormatter
import app.ui.bindings.UserCard
import app.ui.bindings.UserInfoModel
import app.ui.bindings.UserRewardItem
import app.ui.bindings.UserRewardSubItem
import app.ui.bindings.UserRewardTitle
import app.ui.item.ParcelableItem
import app.ui2.ActionItem
import com.evrevex.mobileagent.net.entity.GetUserRewardRequest
import com.evrevex.mobileagent.net.entity.GetUserRewardSvRequest
import com.evrevex.mobileagent.net.entity.reward.UserReward
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.ObservableValue
import cache.CachePolicy
import com.evrevex.mobileagent.net.NetResult
import java.time.Instant
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import bolts.Task
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.net.entity.reward.UserRewardGroupByService
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.TaskUtils
import com.google.android.gms.internal.measurement.Z6_2
import moxy.InjectViewState
import java.io.File
import java.time.LocalDate
import java.time.YearMonth

@InjectViewState
class UserInfoPresenter(
    val userInteractor: WorkerSessionRepository,
    private val userRewardInteractor: UserRewardSource,
    val userInfoDataMapper: MonthYearFormatter,
    val errorMessageFactory: ErrorMessageResolver,
    val context: Context
) : BasePresenter<UserView>() {

    /**
     * A snapshot that is copied with changed fields and handed to renderState. isLoading starts
     * true, so the first render shows loading.
     */
    data class UserInfoState(
        val user: WorkerInfo? = null,
        val userImageFile: File? = null,
        val userReward: List<UserRewardGroupByService>? = null,
        val period: LocalDate = YearMonth.now().atDay(1),
        val periods: List<LocalDate> = YearMonth.now().run {
            /**
             * The periods are the first day of the current month and of each of the three months
             * before it, four entries in all.
             */
            val mutablePeriods = mutableListOf<LocalDate>()
            var period = atDay(1)
            mutablePeriods.add(period)
            for (i in 0 until 3) {
                period = period.minusMonths(1)
                mutablePeriods.add(period)
            }
            if (mutablePeriods.size <= 1) {
                mutablePeriods.toList()
            } else {
                // Reversed so the list runs oldest first and ends with the current month, which is
                // also the default period.
                mutablePeriods.toMutableList().apply { reverse() }
            }
        },
        val userLoading: Boolean = false,
        val userRewardLoading: Boolean = false,
        val isLoading: Boolean = true,
        val error: Z6_2? = null
    )

    /**
     * Only renderState assigns this. The continuations read it to build the next copy.
     */
    var state = UserInfoState()

    fun renderState(newState: UserInfoState) {
        // The state is stored before anything else, so code that reads it right after the call
        // sees the new copy even when rendering stops early. onPeriodChosen is one such caller.
        state = newState

        if (newState.isLoading) {
            viewState.showLoading()
            return
        }

        // An error goes to the view and nothing else is drawn, even when a user is set.
        newState.error?.apply {
            viewState.showProfile(this)
            return
        }

        val items = mutableListOf<BaseItem>()
        // Without a user the list stays empty, and an empty model is still sent.
        newState.user?.apply {
            val period = newState.period

            GenericValueItem<Any>(
                1,
                "Информация о пользователе"
            ).apply { items.add(this) }

            // A file that doesn't exist yet gives no path and no signature. Otherwise the
            // last-modified time serves as the signature, so a rewritten photo gives a new value.
            val imageFilePath = newState.userImageFile?.let {
                if (it.exists()) it.absolutePath else null
            }
            val imageFileLastModified = newState.userImageFile?.let {
                if (it.exists()) it.lastModified().toString() else null
            }
            UserCard(
                image = imageFilePath,
                imageSignature = imageFileLastModified,
                name = fullName,
                role = userRoles?.firstOrNull()?.roles?.firstOrNull()?.roleName,
                org = organization?.name
            ).apply { items.add(GenericValueItem<Any>(3, this)) }

            // Only active sellers and supervisors get a reward section, and the two get different
            // headers.
            when (saType) {
                WorkerInfo.SaType.ACTIVE_SELLER,
                WorkerInfo.SaType.SUPERVISOR -> {
                    GenericValueItem<Any>(
                        1,
                        if (saType == WorkerInfo.SaType.ACTIVE_SELLER)
                            "Вознаграждение"
                        else
                            "Вознаграждение команды"
                    ).apply { items.add(this) }

                    // The chosen period is shown as a month, formatted from its epoch millis via
                    // toMillis.
                    ActionItem(
                        userInfoDataMapper.context.getString(R.string.rewards_period),
                        userInfoDataMapper.monthFormat.format(toMillis(period)),
                        0
                    ). let { GenericValueItem<Any>(4, it) }
                    .apply { addIds(1) }
                    .apply { items.add(this) }

                    // While rewards reload, a single type-101 item stands in for the whole reward
                    // list.
                    if (newState.userRewardLoading) {
                        items.add(GenericValueItem<Any>(101, null))
                    } else {
                        // Each service group gives an optional name header, then a total row, then
                        // a row for each service followed by that service's detail rows. Type-8
                        // items tagged 200 and 201 bracket the group.
                        for (service in newState.userReward.orEmpty()) {
                            if (JsonStringUtils.isNotEmpty(service.fio)) {
                                items.add(GenericValueItem<Any>(2, service.fio))
                            }
                            items.add(GenericValueItem<Any>(8, null, 200))
                            UserRewardTitle(
                                "Итого",
                                service.totalCost?.let { DisplayFormats.formatRoubleSymbol(it) })
                                .let {
                                    items.add(GenericValueItem<Any>(5, it))
                                }
                            items.add(GenericValueItem<Any>(100, null))
                            for (serviceReward in service.details.orEmpty()) {
                                UserRewardItem(
                                    serviceReward.service,
                                    serviceReward.totalCost?.let {
                                        DisplayFormats.formatRoubleSymbol(it)
                                    }
                                )
                                    .let { items.add(GenericValueItem<Any>(6, it)) }
                                for (detail in serviceReward.details.orEmpty()) {
                                    // A detail with no account shows "--", and a blank comment is
                                    // passed as null.
                                    UserRewardSubItem(
                                        detail.account ?: "--",
                                        detail.cost?.let { DisplayFormats.formatRoubleSymbol(it) },
                                        detail.comment.takeUnless {
                                            it.isNullOrBlank()
                                        })
                                        .let {
                                            items.add(GenericValueItem<Any>(7, it))
                                        }
                                }
                            }
                            items.add(GenericValueItem<Any>(8, null, 201))
                        }
                    }
                }
                else -> {}
            }
        }
        // The cast relies on every item added above being a GenericValueItem.
        viewState.showSubscription(UserInfoModel(items as List<GenericValueItem<Any>>))
    }

    /**
     * Re-renders the unchanged state when the worker cache changes. It is added in init and
     * removed in onDestroy.
     */
    private val userObserver = ObservableValue.Observer<WorkerInfo?> { renderState(state) }

    /**
     * Prefixes the label with this class's full name.
     */
    fun qualifyKey(name: String): String = UserInfoPresenter::class.java.name.plus(name)

    init {
        userInteractor.workerInfoCache.addObserver(userObserver)
        // Sheet results arrive as ParcelableItem: the primary label carries a photo source, the
        // secondary a period id.
        subscribe(qualifyKey(UserView.LABEL_PRIMARY), ResultCallback { onImageSourceChosen(it as ParcelableItem) })
        subscribe(
            qualifyKey(UserView.LABEL_SECONDARY),
            ResultCallback { onPeriodChosen(it as ParcelableItem) }
        )
    }

    override fun onDestroy() {
        userInteractor.workerInfoCache.removeObserver(userObserver)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        renderState(state.copy(isLoading = true))
        val workerDataSource = userInteractor.getWorkerData()
        val period = state.period
        // Rewards load only after the worker succeeds, since the request depends on its saType.
        // continueWith then wraps the reward outcome, faulted or not, into a NetResult.
        userInteractor.getWorkerData()
            .onSuccessTask { loadRewards(it.result, period) }
            .continueWith { toNetResult(it) as NetResult<List<UserReward>> }
            .let {
                // Pairs the worker task with the wrapped reward result. The continuation reads
                // them as value0 and value1 on the UI thread.
                TaskUtils.zip2(workerDataSource, it)
            }
            .continueWith(UserInfoLoadContinuation(this), Task.UI_THREAD_EXECUTOR, null)
    }

    /** A photo source was chosen in the sheet. */
    fun onImageSourceChosen(item: ParcelableItem) {
        val imagePicker = ImagePicker.fromId(item.id)
        // Keys that fromId does not recognise are ignored and nothing is shown.
        if (imagePicker != null) {
            viewState.showUserInfo(imagePicker)
        }
    }

    /** A reward period was chosen in the sheet: its rewards are loaded. */
    fun onPeriodChosen(item: ParcelableItem) {
        // The item id is parsed as an ISO local date such as yyyy-MM-dd. Setting userRewardLoading
        // swaps the old rewards for the placeholder at once.
        renderState(state.copy(period = LocalDate.parse(item.id), userRewardLoading = true))
        val period = state.period
        // With no user loaded, the non-supervisor request is sent.
        loadRewards(state.user, period)
            .continueWith(UserRewardContinuation(this), Task.UI_THREAD_EXECUTOR, null)
    }

    /** The worker's own reward of the month, or a supervisor's team rewards. */
    fun loadRewards(user: WorkerInfo?, period: LocalDate): Task<List<UserReward>> {
        val provider = userRewardInteractor.provider
        // A supervisor's response holds a list, and a null list becomes empty.
        if (user?.saType == WorkerInfo.SaType.SUPERVISOR) {
            return provider.load(GetUserRewardSvRequest(toMillis(period)), CachePolicy.NETWORK_ONLY)
                .onSuccess { it.result.result.orEmpty() }
        }
        // Anyone else gets at most one reward: a null from rewardOf gives an empty list. Both
        // requests use NETWORK_ONLY.
        return provider.load(GetUserRewardRequest(toMillis(period)), CachePolicy.NETWORK_ONLY)
            .onSuccess { listOfNotNull(UserRewardSource.rewardOf(it)) }
    }

    /** Photos: the camera's or the gallery's picture goes to the crop screen, which writes the profile photo. */
    fun handlePhotoFromCamera(uri: Uri) = viewState.shareFile(uri, state.user!!.getUserImageFile(context))

    /**
     * Like the camera handler, this throws if no user is loaded. The crop target is the user's
     * image file.
     */
    fun handlePhotoFromGallery(uri: Uri) = viewState.shareFile(uri, state.user!!.getUserImageFile(context))

    /** The cropped photo is in place: the card shows it. */
    fun handleCroppedImage(uri: Uri) = renderState(state.copy(userImageFile = state.user?.getUserImageFile(context)))

    /**
     * Once the permission is granted, the camera source is shown, just as when it is picked in the
     * sheet.
     */
    fun handlePermissionGranted() = viewState.showUserInfo(ImagePicker.Camera)

    fun handlePermissionDenied(showRationale: Boolean) = viewState.showError(context.getString(R.string.camera_permission_denied))

    companion object {
        /** The reward load's outcome as a NetResult, so a failed load doesn't fail the screen's. */
        @JvmStatic
        fun toNetResult(task: Task<*>): NetResult<*> =
            // Not completed gives Loading, cancelled a Failure with CancellationException, and
            // otherwise the error decides between Success and Failure.
            if (!task.isCompleted) {
                // Under continueWith the task has already finished, so onFirstViewAttach never
                // receives Loading.
                NetResult.Loading(0)
            } else if (task.isCancelled) {
                // A cancelled task carries no error, so a CancellationException is created to make
                // it a Failure.
                NetResult.Failure(CancellationException())
            } else {
                val error = task.error
                if (error == null) NetResult.Success(task.result) else NetResult.Failure(error)
            }

        /** The start of the day, in the zone's current offset, as epoch millis. */
        @JvmStatic
        fun toMillis(date: LocalDate): Long =
            date.atStartOfDay().toInstant(DateUtils.DEFAULT_TIME_ZONE.toZoneId().rules.getOffset(Instant.now())).toEpochMilli()
    }
}
