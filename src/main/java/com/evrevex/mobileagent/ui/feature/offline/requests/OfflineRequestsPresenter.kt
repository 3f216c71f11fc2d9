package com.evrevex.mobileagent.ui.feature.offline.requests

import android.content.Context
import android.os.Bundle
import app.dialog.AlertDialogFragment
import app.dialog.ResultListener
import app.keys.ui.PresenterContinuation
import app.listeners.TaskContinuation
import app.navigation.MainNavigator
import app.offline2.OfflineRequestsRefresher
import app.order.HouseLoadTask
import app.order2.OfflineRequestsInteractor
import app.order2.OrderStepTask
import app.routelist7.OfflineSendCall
import bolts.Task
import app.ui.ErrorMessageResolver
import runtime.support.ValueHolder
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.presenter.BasePresenter
import java.util.ArrayList
import moxy.InjectViewState

@InjectViewState
class OfflineRequestsPresenter(
    private val offlineRequestsInteractor: OfflineRequestsInteractor,
    private val errorMessageFactory: ErrorMessageResolver,
    private val context: Context,
    private val router: MainNavigator
) : BasePresenter<OfflineRequestsView>() {

    /**
     * The refresher holds this presenter. It is added to the interactor's listeners in init and
     * removed in onDestroy.
     */
    private val listener = OfflineRequestsRefresher(this)

    /**
     * The dialog result carries no request, so this field tells the positive button which request
     * to delete.
     */
    private var pendingRequest: LocalRequest<*>? = null

    init {
        subscribe(OfflineRequestsView.deleteRequestKey, object : ResultListener() {
            override fun onPositive(bundle: Bundle?) {
                // If no delete was started, a positive result does nothing.
                pendingRequest?.let { deleteRequest(it, true) }
            }
        })
        subscribe(OfflineRequestsView.finishKey, object : ResultListener() {
            override fun onEvent(event: ResultListener.Event, bundle: Bundle?) {
                // Only a bundle whose "finish" is true navigates back. A missing bundle or a false
                // value keeps the screen.
                if (bundle?.getBoolean("finish") == true) {
                    router.goBack()
                }
            }
        })
        subscribe(OfflineRequestsView.sendRequestsKey, object : ResultListener() {
            override fun onPositive(bundle: Bundle?) {
                sendRequests(true)
            }
        })
        offlineRequestsInteractor.listeners.add(listener)
    }

    /**
     * When confirmed is false, only a dialog is shown. The delete runs once its positive result
     * comes back under deleteRequestKey.
     */
    fun deleteRequest(request: LocalRequest<*>, confirmed: Boolean) {
        if (!confirmed) {
            pendingRequest = request
            viewState.showConfirmDialog(AlertDialogFragment.Builder().also {
                it.setIdString(OfflineRequestsView.deleteRequestKey)
                it.setMessageString("Событие будет удалено. Продолжить?")
                it.enableDoubleButton()
                it.enableCancelEvent()
                it.setPositiveText(context.getString(R.string.action_continue))
                it.setNegativeText(context.getString(R.string.action_cancel))
            })
        } else {
            offlineRequestsInteractor.deleteRequest(request)
        }
    }

    /**
     * Same two-step flow as deleteRequest: the send starts from the sendRequestsKey positive
     * result.
     */
    fun sendRequests(confirmed: Boolean) {
        if (!confirmed) {
            viewState.showConfirmDialog(AlertDialogFragment.Builder().also {
                it.setIdString(OfflineRequestsView.sendRequestsKey)
                it.setMessageString("События из списка будут отправлены в ЕИССД. Продолжить?")
                it.enableDoubleButton()
                it.enableCancelEvent()
                it.setPositiveText(context.getString(R.string.action_continue))
                it.setNegativeText(context.getString(R.string.action_cancel))
            })
        } else {
            viewState.setRefreshing(true)

            // Sends the stored requests step by step, then hands the outcome to the view
            val results = ArrayList<Any>()
            val processed = ArrayList<Any>()
            // holder, processed and results are passed to several chained steps, which share them
            // as mutable state across the chain.
            val holder = ValueHolder<Any>()
            offlineRequestsInteractor.getHouseCardsWithRequests()
                .then(OrderStepTask(holder, offlineRequestsInteractor, processed, results, 0))
                .onSuccess(TaskContinuation(7, processed, offlineRequestsInteractor))
                .continueWith(HouseLoadTask(results, processed, holder, 2))
                .subscribe(OfflineSendCall(1, this), Task.ignoreError, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        offlineRequestsInteractor.listeners.remove(listener)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.hideProgress()

        // The initial load goes to PresenterContinuation, and errors are ignored here.
        offlineRequestsInteractor.getHouseCardsWithRequests().subscribe(PresenterContinuation(this, 2), Task.ignoreError, null)
    }
}
