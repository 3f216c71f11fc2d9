/*
 * Presents two push-notification toggles built from the worker's profile. It fills them in two
 * ways: once from a load when the view first attaches, and again from a cache observer whenever
 * the cached worker changes. The observer is registered at construction and removed in onDestroy.
 * Every render stores the last worker in workerInfo, and onSettingsSaved redraws from it when a
 * save fails.
 */
package com.evrevex.mobileagent.ui.feature.settings.notifications

import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.presenter.BasePresenter
import app.order2.OfflineModeInteractor
import app.order2.WorkerSessionRepository as UserInteractor
import app.ui.holders.CheckableItemHolder
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import moxy.InjectViewState
import notifications.NotificationsSettingsModel
import notifications.NotificationsSettingsView
import bolts.Task
import com.evrevex.mobileagent.util.ObservableValue
import app.ui.ErrorMessageResolver

@InjectViewState
class NotificationsSettingsPresenter(
    private val userInteractor: UserInteractor,
    @JvmField val settingsInteractor: OfflineModeInteractor,
    @JvmField val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<NotificationsSettingsView>() {

    /**
     * Sends every cache change straight to renderWorker, so the toggles follow worker updates made
     * elsewhere, not only the initial load.
     */
    private val callback = ObservableValue.Observer<WorkerInfo?> { workerInfo -> renderWorker(workerInfo) }
    /**
     * Holds the last worker passed to renderWorker. A null value here means a failed save shows
     * its message without redrawing the toggles.
     */
    @JvmField var workerInfo : WorkerInfo? = null

    init {
        // Registered at construction, so changes that arrive before the first attach are caught
        // too. This is paired with removeObserver in onDestroy.
        userInteractor.workerInfoCache.addObserver(callback)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so the cache stops calling renderWorker on a destroyed
        // presenter.
        userInteractor.workerInfoCache.removeObserver(callback)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Loading stays up until workerData completes. On success only the model is shown, and a
        // null worker shows nothing new.
        viewState.showLoading()

        // The continuation runs on Task.UI_THREAD_EXECUTOR, so viewState is only touched on the
        // main thread. The null argument means no cancellation token.
        with(userInteractor) {
            workerData
                .continueWith({ task ->
                    if (task.isFaulted) {
                        // Content is shown first to leave the loading state, then the resolved
                        // error text.
                        viewState.showContent()
                        viewState.showMessage(errorMessageFactory.create(task.error))
                    } else {
                        renderWorker(task.result)
                    }
                }, Task.UI_THREAD_EXECUTOR, null)
        }
    }

    /** The flags were sent: the progress goes; a failure shows the last settings again and its message. */
    fun onSettingsSaved(task: Task<*>): Any {
        viewState.showProgress(false)
        if (task.isFaulted) {
            val currentWorkerInfo = workerInfo
            if (currentWorkerInfo != null) {
                viewState.showModel(createItems(currentWorkerInfo))
            }
            viewState.showMessage(errorMessageFactory.create(task.error))
        }
        return Unit
    }

    private fun renderWorker(workerInfo: WorkerInfo?) {
        this.workerInfo = workerInfo
        // A null worker still clears the stored workerInfo but keeps the items already on screen.
        if (workerInfo != null) {
            viewState.showModel(createItems(workerInfo))
        }
    }

    companion object {
        @JvmStatic
        fun createItems(workerInfo: WorkerInfo): NotificationsSettingsModel {
            val items = ArrayList<GenericValueItem<Any>>()
            items += GenericValueItem<Any>(
                ITEM_TYPE_NOTIFICATIONS, CheckableItemHolder.CheckedItem<Any>(
                    "Получать push-уведомления", workerInfo.isNotify
                ), 1
            )
            // The night toggle is checked only when both flags are true and is enabled only when
            // isNotify is true. For example, isNotify=false with isNotifyNight=true gives an
            // unchecked, disabled row.
            items += GenericValueItem<Any>(
                ITEM_TYPE_NOTIFICATIONS, CheckableItemHolder.CheckedItem<Any>(
                    "Получать push-уведомления в ночное время", workerInfo.isNotify && workerInfo.isNotifyNight
                ), 2
            ).apply {
                enabled = workerInfo.isNotify
            }
            return NotificationsSettingsModel(items)
        }

        const val ITEM_TYPE_NOTIFICATIONS = 1

    }
}
