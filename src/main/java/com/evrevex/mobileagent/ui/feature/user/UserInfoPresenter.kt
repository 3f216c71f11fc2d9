package com.evrevex.mobileagent.ui.feature.user

import android.content.Context
import app.equipment2.PresenterCallback
import app.equipment2.PresenterResultCallback2
import app.order.ResponseMapper
import app.order2.UserRewardSource
import app.order2.WorkerSessionRepository
import app.rewards.RewardsRequestContinuation
import app.time.DateConversions
import app.ui.DisplayFormats
import app.ui.ErrorMessageResolver
import app.ui.bindings.MonthYearFormatter
import app.ui.bindings.UserCard
import app.ui.bindings.UserInfoModel
import app.ui.bindings.UserRewardItem
import app.ui.bindings.UserRewardSubItem
import app.ui.bindings.UserRewardTitle
import app.ui.holders.HorizontalPeriodsHolder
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
    private val userInfoDataMapper: MonthYearFormatter,
    val errorMessageFactory: ErrorMessageResolver,
    val context: Context
) : BasePresenter<UserView>() {

    /**
     * Immutable snapshot. Every change goes through copy() and renderState.
     */
    data class UserInfoState(
        val user: WorkerInfo? = null,
        val userImageFile: File? = null,
        val userReward: List<UserRewardGroupByService>? = null,
        val period: LocalDate = YearMonth.now().atDay(1),
        val periods: List<LocalDate> = YearMonth.now().run {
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
                mutablePeriods.toMutableList().apply { reverse() }
            }
        },
        val userLoading: Boolean = false,
        val userRewardLoading: Boolean = false,
        val isLoading: Boolean = true,
        val error: Z6_2? = null
    )

    var state = UserInfoState()

    /**
     * Stores the state before any early return, so the observer re-renders the latest state.
     * Loading takes precedence over error, and error takes precedence over content.
     */
    fun renderState(newState: UserInfoState) {
        state = newState

        if (newState.isLoading) {
            viewState.showLoading()
            return
        }

        newState.error?.apply {
            viewState.showErrorState(this)
            return
        }

        val items = mutableListOf<BaseItem>()
        // With no user, an empty item list is shown.
        newState.user?.apply {
            val period = newState.period

            GenericValueItem(
                type = 1,
                model = "Информация о пользователе"
            ).apply { items.add(this) }

            // The path and last-modified value are null when there is no file or it no longer
            // exists on disk.
            val imageFilePath = newState.userImageFile?.let {
                if (it.exists()) it.absolutePath else null
            }
            val imageFileLastModified = newState.userImageFile?.let {
                if (it.exists()) it.lastModified().toString() else null
            }
            UserCard(
                imageFilePath = imageFilePath,
                imageFileLastModified = imageFileLastModified,
                fullName = fullName,
                userRole = userRoles?.firstOrNull()?.roles?.firstOrNull()?.roleName,
                organizationName = organization?.name
            ).apply { items.add(GenericValueItem(3, this)) }

            // Only ACTIVE_SELLER and SUPERVISOR get a reward section. Every other type sees just
            // the header and the card.
            when (saType) {
                WorkerInfo.SaType.ACTIVE_SELLER,
                WorkerInfo.SaType.SUPERVISOR -> {
                    GenericValueItem(
                        type = 1,
                        model = if (saType == WorkerInfo.SaType.ACTIVE_SELLER)
                            "Вознаграждение"
                        else
                            "Вознаграждение команды"
                    ).apply { items.add(this) }

                    HorizontalPeriodsHolder.ItemModel(
                        label = userInfoDataMapper.context.getString(R.string.rewards_period),
                        value = userInfoDataMapper.monthFormat.format(DateConversions.toEpochMillis(period))
                    ). let { GenericValueItem(4, it) }
                    .apply { setItemId(1) }
                    .apply { items.add(this) }

                    // While rewards reload, a single type-101 item replaces the whole reward list.
                    // The period row above stays visible.
                    if (newState.userRewardLoading) {
                        items.add(GenericValueItem(101, null))
                    } else {
                        // A null reward list renders as no groups.
                        for (service in newState.userReward.orEmpty()) {
                            if (JsonStringUtils.isNotEmpty(service.fio)) {
                                items.add(GenericValueItem(type = 2, model = service.fio))
                            }
                            // The type-8 items with ids 200 and 201 open and close each service
                            // group.
                            items.add(GenericValueItem(type = 8, model = null, ids = *intArrayOf(200)))
                            UserRewardTitle(
                                "Итого",
                                service.totalCost?.let { DisplayFormats.formatRoubleSymbol(it) })
                                .let {
                                    items.add(GenericValueItem(5, model = it))
                                }
                            items.add(GenericValueItem(100, null))
                            for (serviceReward in service.details.orEmpty()) {
                                UserRewardItem(
                                    serviceReward.service,
                                    serviceReward.totalCost?.let {
                                        DisplayFormats.formatRoubleSymbol(it)
                                    }
                                )
                                    .let { items.add(GenericValueItem(6, model = it)) }
                                for (detail in serviceReward.details.orEmpty()) {
                                    UserRewardSubItem(
                                        detail.account ?: "--",
                                        detail.cost?.let { DisplayFormats.formatRoubleSymbol(it) },
                                        detail.comment.takeUnless {
                                            it.isNullOrBlank()
                                        })
                                        .let {
                                            items.add(GenericValueItem(7, model = it))
                                        }
                                }
                            }
                            items.add(GenericValueItem(type = 8, model = null, ids = *intArrayOf(201)))
                        }
                    }
                }
                else -> {}
            }
        }
        viewState.showUserInfo(UserInfoModel(items))
    }

    /**
     * Ignores the notification payload and re-renders the current state.
     */
    private val userObserver: (Any?) -> Unit = { renderState(state) }

    /**
     * Prefixes the class name so these subscription keys cannot clash with other presenters' keys.
     */
    fun qualifyKey(name: String): String = UserInfoPresenter::class.java.name.plus(name)

    init {
        userInteractor.notificationCache.addObserver(userObserver)
        subscribe(qualifyKey(UserView.LABEL_PRIMARY), PresenterCallback(this, 1))
        subscribe(
            qualifyKey(UserView.LABEL_SECONDARY),
            PresenterResultCallback2(
                this,
                1
            )
        )
    }

    override fun onDestroy() {
        // Removed here because it was added in init. Otherwise the cache would keep calling a
        // destroyed presenter.
        userInteractor.notificationCache.removeObserver(userObserver)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        renderState(state.copy(isLoading = true))
        val workerDataSource = userInteractor.getWorkerData()
        // Rewards are requested for the period that is selected at attach time.
        val period = state.period
        userRewardInteractor.sessionProvider.getSession()
            .onSuccessTask(RewardsRequestContinuation(12, userRewardInteractor, period))
            .continueWith(ResponseMapper(1))
            .let {
                // Waits for both the worker data and the reward response. The continuation
                // receives them as a pair.
                TaskUtils.zip2(workerDataSource, it)
            }
            .continueWith(UserInfoLoadContinuation(this), Task.UI_THREAD_EXECUTOR, null)
    }

}
