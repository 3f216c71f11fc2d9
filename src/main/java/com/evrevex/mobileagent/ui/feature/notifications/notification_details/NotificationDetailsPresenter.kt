package com.evrevex.mobileagent.ui.feature.notifications.notification_details

import app.notification.details.FileDownloadContinuation
import app.notification.details.NotificationDetailsModel
import app.notification.details.NotificationDetailsView
import app.notification.details.NotificationLoadContinuation
import app.order2.DocumentInteractor
import app.repository.NotificationRepository
import app.ui.ErrorMessageResolver
import bolts.Task
import com.evrevex.mobileagent.io.model.notification.Notification
import com.evrevex.mobileagent.presenter.BasePresenter
import moxy.InjectViewState

/**
 * One notification of the worker's: found by id among the notifications of the default period,
 * shown with its files, marked read when it was unread (NotificationLoadContinuation). A file is
 * loaded on request and handed to the view.
 */
@InjectViewState
class NotificationDetailsPresenter(
    private val notificationId: String,
    @JvmField val notificationsInteractor: DocumentInteractor,
    @JvmField val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<NotificationDetailsView>() {

    var viewModel = NotificationDetailsModel()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        val period = NotificationRepository.getDefaultPeriod()
        notificationsInteractor.notificationRepository.loadNotifications(true, period.start, period.end)
            .onSuccess { task -> task.result.first { it.id == notificationId } }
            .continueWith(NotificationLoadContinuation<Notification, Any?>(this), Task.UI_THREAD_EXECUTOR, null)
    }

    /** Loads a file of the notification; the view gets it to open. */
    fun downloadFile(file: Notification.File) {
        viewState.setLoading(true)
        notificationsInteractor.loadFile(file.id)
            .continueWith(FileDownloadContinuation<String?, Any?>(this), Task.UI_THREAD_EXECUTOR, null)
    }

    fun interface NotificationDetailsFactory {
        fun create(notificationId: String): NotificationDetailsPresenter
    }
}
