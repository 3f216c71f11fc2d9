/*
 * Lists the locally stored requests under their house addresses, asks before deleting or sending
 * them, sends them in one chain of tasks and reports the counts. The init block ties each dialog
 * id from OfflineRequestsView to a listener. A positive answer therefore calls deleteRequest or
 * sendRequests again with confirmed true, and the result dialog can close the screen.
 * pendingRequest carries a request from the delete dialog to its answer. onFirstViewAttach loads
 * the house cards with their requests into showRequests, and a send ends in onRequestsSent. The
 * refresher listener is added to the interactor in init and removed in onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.offline.requests

import android.content.Context
import android.os.Bundle
import app.dialog.AlertDialogFragment
import app.dialog.ResultListener
import app.navigation.MainNavigator
import app.offline2.OfflineRequestsRefresher
import app.order2.OfflineRequestsInteractor
import bolts.Task
import app.ui.ErrorMessageResolver
import kotlin.jvm.internal.Ref
import app.ui.holders.AlertItemHolder
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.presenter.BasePresenter
import java.util.ArrayList
import moxy.InjectViewState

@InjectViewState
class OfflineRequestsPresenter(
    @JvmField val offlineRequestsInteractor: OfflineRequestsInteractor,
    val errorMessageFactory: ErrorMessageResolver,
    private val context: Context,
    val router: MainNavigator
) : BasePresenter<OfflineRequestsView>() {

    /**
     * Constructed with this presenter and registered with the interactor in init.
     */
    private val listener = OfflineRequestsRefresher(this)

    /**
     * Set just before the delete dialog and read by its positive answer. It is not cleared
     * afterwards, and a null value makes the answer do nothing.
     */
    private var pendingRequest: LocalRequest<*>? = null

    init {
        subscribe(OfflineRequestsView.deleteRequestKey, object : ResultListener() {
            override fun onPositive(bundle: Bundle?) {
                pendingRequest?.let { deleteRequest(it, true) }
            }
        })
        subscribe(OfflineRequestsView.finishKey, object : ResultListener() {
            override fun onResult(type: ResultListener.ResultType, bundle: Bundle?) {
                // Reads the "finish" flag that onRequestsSent sets. A missing bundle or flag
                // leaves the screen open.
                if (bundle?.getBoolean("finish") == true) {
                    router.exit()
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
     * An unconfirmed call only stores the request and asks. The dialog's positive answer calls
     * this again with confirmed true, and that call hands the request to the interactor.
     */
    fun deleteRequest(request: LocalRequest<*>, confirmed: Boolean) {
        if (!confirmed) {
            pendingRequest = request
            viewState.showConfirmDialog(AlertDialogFragment.Builder().also {
                // This id routes the dialog's answer to the deleteRequestKey listener registered
                // in init.
                it.setIdString(OfflineRequestsView.deleteRequestKey)
                it.setMessageString("Событие будет удалено. Продолжить?")
                it.enableDoubleButton()
                it.enableCancelEvent()
                it.setPositiveText(context.getString(R.string.action_continue))
                it.setNegativeText(context.getString(R.string.action_cancel))
            })
        } else {
            offlineRequestsInteractor.sendRequest(request)
        }
    }

    fun sendRequests(confirmed: Boolean) {
        if (!confirmed) {
            // The unconfirmed call only asks; the sendRequestsKey listener calls back with true.
            viewState.showConfirmDialog(AlertDialogFragment.Builder().also {
                it.setIdString(OfflineRequestsView.sendRequestsKey)
                it.setMessageString("События из списка будут отправлены в ЕИССД. Продолжить?")
                it.enableDoubleButton()
                it.enableCancelEvent()
                it.setPositiveText(context.getString(R.string.action_continue))
                it.setNegativeText(context.getString(R.string.action_cancel))
            })
        } else {
            // Switched off in onRequestsSent, which runs whatever happened, because the last two
            // steps use continueWith.
            viewState.setRefreshing(true)

            // Sends the stored requests step by step, then hands the outcome to the view
            val results = ArrayList<Any>()
            // results, processed and holder are filled as side effects by the interactor's
            // sendRequests and read afterwards by uploadResult. holder is expected to end up
            // holding the total as an Int.
            val processed = ArrayList<Any>()
            val holder = Ref.ObjectRef<Any>()
            // The onSuccessTask steps are skipped once a step fails, but uploadResult still runs
            // and reports the counts gathered so far. Its cast of the holder throws if the total
            // was never set, and that fault reaches onRequestsSent as an error.
            offlineRequestsInteractor.getHouseCardsWithRequests()
                .onSuccessTask { offlineRequestsInteractor.sendRequests(it, holder, processed, results) }
                .onSuccessTask { offlineRequestsInteractor.refreshIfAllSent(processed) }
                .continueWith { uploadResult(results, processed, holder) }
                .continueWith({ onRequestsSent(it) }, Task.UI_THREAD_EXECUTOR, null)
        }
    }

    /** What a send came to (in no file): the sent, the failed and all requests counted. */
    fun uploadResult(sent: ArrayList<Any>, failed: ArrayList<Any>, total: Ref.ObjectRef<Any>) =
        OfflineRequestsInteractor.UploadRequestsResult(sent.size, failed.size, total.element as Int)

    /** The queued requests, a house a header with its requests below. */
    @Suppress("UNCHECKED_CAST")
    fun showRequests(task: Task<*>) {
        // A failed load shows the content with an error message instead of a list.
        val isFailed = task.isFaulted
        if (!isFailed) {
            val cacheRequests = task.result as List<kotlin.Pair<HouseCardLocal, List<LocalRequest<*>>>>
            val payload = ArrayList<GenericValueItem<Any>>()
            // With no requests, the view gets an empty list and no alert banner.
            if (cacheRequests.isNotEmpty()) {
                payload.add(GenericValueItem(4, AlertItemHolder.AlertModel("Требуется отправка в ЕИССД", 0)))
                for ((houseCardLocal, list) in cacheRequests) {
                    val houseCard: HouseCard = houseCardLocal.houseCard
                    // Example: street "Lenina" and house "5" give "Lenina, д. 5". A street alone
                    // keeps the trailing ", ", and neither part gives an empty header.
                    val address = StringBuilder()
                    if (JsonStringUtils.isNotEmpty(houseCard.streetName)) {
                        address
                                .append(houseCard.streetName)
                                .append(", ")
                    }
                    if (JsonStringUtils.isNotEmpty(houseCard.house)) {
                        address
                                .append("д. ")
                                .append(houseCard.house)
                    }
                    // Each house adds a kind 3 header, followed by its requests as kind 1 items.
                    payload.add(GenericValueItem(3, address.toString()))
                    payload.addAll(list.map { localRequest ->
                        val item = GenericValueItem<Any>(
                                1,
                                ActionItem(localRequest.name, null as android.graphics.drawable.Drawable?).apply {
                                    iconRes = 2131230916
                                }
                        )
                        // ORDER requests get the extra id 1001 on top of kind 1.
                        if (localRequest.type === LocalRequest.Type.ORDER) {
                            item.addIds(1001)
                        }

                        // The request is carried as the payload, so the item can be mapped back to
                        // its LocalRequest.
                        item.payload = localRequest
                        item
                    })
                }
            }

            viewState.showRequests(payload)
        } else {
            viewState.showContent()
            viewState.showMessage(errorMessageFactory.create(task.error))
        }
    }

    /** The send's outcome: how many were sent and how many not, or the error. */
    fun onRequestsSent(task: Task<OfflineRequestsInteractor.UploadRequestsResult>) {
        // Stops the indicator started in sendRequests, on both success and failure.
        viewState.setRefreshing(false)
        if (!task.isFaulted) {
            val result = task.result
            val builder = AlertDialogFragment.Builder()
            builder.setIdString(OfflineRequestsView.finishKey)
            builder.setMessageString("Успешно отправлено: " + result.successes + ".<br>Не удалось отправить: " + result.errors + ".")
            builder.enableCancelEvent()
            val payload = Bundle()
            // The screen may close only when every request went through. Total 3 with 3 sent sets
            // finish true, and the finishKey listener exits; 2 of 3 keeps the screen open.
            payload.putBoolean("finish", result.total == result.successes)
            // The flag goes in its own bundle under "payload" in the dialog's args.
            builder.args.putBundle("payload", payload)
            viewState.showConfirmDialog(builder)
        } else {
            viewState.showMessage(errorMessageFactory.create(task.error))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the refresher added in init.
        offlineRequestsInteractor.listeners.remove(listener)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.hideProgress()

        // The result is rendered by showRequests on the UI thread.
        offlineRequestsInteractor.getHouseCardsWithRequests().continueWith({ showRequests(it) }, Task.UI_THREAD_EXECUTOR, null)
    }
}
