/*
 * Presenter for one house's work screen: it loads the house info and stays subscribed to route
 * list data changes while alive. A HouseWorkRepositoryListener is added to the route list manager
 * at construction and removed in onDestroy. Loading starts on first view attach, and results come
 * back through HouseLoadCallback on the UI thread. The companion builds status rows for the
 * adapter and decides which status a requested change leads to.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_work

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import bolts.Task
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.io.model.routelist.Status
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.adapter.common.ActionModel
import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import app.config2.OfflineSettings
import app.ui.ErrorMessageResolver
import housework.HouseLoadCallback
import housework.HouseWorkRepositoryListener
import housework.HouseWorkView
import app.routelist6.RouteListHouseRepository
import moxy.InjectViewState
import app.navigation.MainNavigator
import app.routelist7.RouteListManager

@InjectViewState
class HouseWorkPresenter(
    private val routeListInteractor: RouteListHouseRepository,
    private val routeListRepository: RouteListManager,
    val errorMessageFactory: ErrorMessageResolver,
    val router: MainNavigator,
    val settings: OfflineSettings,
    val houseId: String?,
    val houseGroupId: Int?,
) : BasePresenter<HouseWorkView>() {

    interface Factory {
        fun create(houseId: String?, houseNumber: Int?): HouseWorkPresenter
    }

    private val repositoryListener: HouseWorkRepositoryListener
    var houseInfo: HouseInfo? = null

    /**
     * Registration happens in the constructor, and only onDestroy removes the listener from the
     * manager.
     */
    init {
        repositoryListener = HouseWorkRepositoryListener(this)
        routeListRepository.dataListeners.add(repositoryListener)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        load(false)
    }

    override fun onDestroy() {
        routeListRepository.removeDataListener(repositoryListener)
        super.onDestroy()
    }

    /**
     * refresh true shows the refresh indicator and is passed to the repository; false shows the
     * full loading state, as on first attach.
     */
    fun load(refresh: Boolean) {
        if (refresh) {
            viewState.showRefreshing(true)
        } else {
            viewState.showLoading()
        }

        routeListInteractor.getHouseInfo(houseId, refresh)
            .continueWith(HouseLoadCallback(refresh, this), Task.UI_THREAD_EXECUTOR, null)
    }

    companion object {

        @JvmStatic
        fun createStatusItem(@StringRes title: Int, status: Status, @DrawableRes vararg icons: Int): TypedItem<ActionModel> {
            val (icon, enabled) = when (status) {
                Status.PROCESSED -> R.drawable.ic_task_status_completed to false
                Status.IN_PROCESS -> R.drawable.ic_task_status_in_process to true
                Status.SUSPENDED -> R.drawable.ic_task_status_cancel to true
                Status.NOT_PROCESSED -> R.drawable.ic_task_status_not_started to false
                else -> R.drawable.ic_task_status_not_started to false
            }

            return TypedItem(2, ActionModel(title, icon), *icons)
                .also { it.enabled = enabled }
        }

        @JvmStatic
        fun resolveStatus(current: Status, requested: Status): Status {
            val activeStatuses = setOf(Status.NOT_PROCESSED, Status.IN_PROCESS)
            return if (current == requested && current in activeStatuses ||
                requested == Status.PROCESSED && current in activeStatuses ||
                requested == Status.NULL && current in activeStatuses
            ) {
                Status.IN_PROCESS
            } else {
                current
            }
        }
    }
}
