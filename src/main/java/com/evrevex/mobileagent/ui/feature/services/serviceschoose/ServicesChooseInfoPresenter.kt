package com.evrevex.mobileagent.ui.feature.services.serviceschoose

import app.order2.OrderInfoInteractor
import app.order2.OrderInteractor2
import app.order2.connectRules
import app.ui.AppProperties
import app.ui.DisplayFormats
import app.ui.ErrorMessageResolver
import app.ui.holders.TextIconHolder2
import app.ui.item.GenericValueItem
import app.ui.services.ServicesListView
import bolts.Task
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.TaskUtils
import java.util.Collections

/**
 * The services choice's info screen: each service directory of the application's region that has
 * connection rules, with its rules' text and icon (the load is PresenterTaskCallback 10's body, the
 * list PresenterTaskContinuation 12's).
 */
class ServicesChooseInfoPresenter(
        @JvmField val errorMessageFactory: ErrorMessageResolver,
        @JvmField val applicationInteractor: OrderInteractor2,
        @JvmField val serviceConnectRules: OrderInfoInteractor,
        @JvmField val appProperties: AppProperties
) : BasePresenter<ServicesListView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        Task.forResult(applicationInteractor.applicationRepository.application)
                .onSuccessTask { loadRules(it) }
                .continueWith({ showRules(it) }, Task.UI_THREAD_EXECUTOR)
    }

    /** The region's service directories with their connection rules' texts keyed by directory id. */
    fun loadRules(task: Task<*>): Task<android.util.Pair<List<ServiceDirectory>, Map<Int, String>>> {
        val presenter = this
        return presenter.run {
            // Service directories are requested twice. One list is the first zip input;
            // the other goes, with the order info, into connectRules, which builds the rule
            // map.
            TaskUtils.zip(
                    serviceConnectRules.loadServiceDirectories((task.getResult() as NewApplication).region, appProperties),
                    TaskUtils.zip2(
                            serviceConnectRules.applicationRepository.loadOrderInfo(),
                            serviceConnectRules.loadServiceDirectories((task.getResult() as NewApplication).region, appProperties)
                    ).onSuccess { serviceConnectRules.connectRules(it) }
            )
        }
    }

    /** The directories that have rules, in the directories' order, or the error. */
    @Suppress("UNCHECKED_CAST")
    fun showRules(task: Task<*>): Any? {
        val presenter = this
        if (!task.isFaulted()) {
            val viewState = presenter.viewState
            val list = (task.getResult() as android.util.Pair<*, *>).first as MutableList<ServiceDirectory>
            val map = (task.getResult() as android.util.Pair<*, *>).second as Map<*, *>
            // The list from the task is sorted in place, so it must be mutable.
            Collections.sort(list, ServiceDirectory.COMPARATOR)
            val items = ArrayList<GenericValueItem<*>>()
            for (serviceDirectory in list) {
                val serviceType = serviceDirectory.serviceType
                val str = map.get(serviceDirectory.id) as String?
                if (JsonStringUtils.isNotEmpty(str)) {
                    val name = serviceDirectory.name
                    val icon = DisplayFormats.getServiceIconRes(serviceType)
                    val textPairItem = TextIconHolder2.TextPairItem()
                    textPairItem.title = name
                    textPairItem.subtitle = str
                    textPairItem.count = icon
                    items.add(GenericValueItem(1, textPairItem))
                }
            }
            viewState.showData(items)
        } else {
            presenter.viewState.showError()
            presenter.viewState.showErrorMessage(presenter.errorMessageFactory.create(task.getError()))
        }
        return null
    }

    interface Factory {
        fun create(appProperties: AppProperties): ServicesChooseInfoPresenter
    }
}
