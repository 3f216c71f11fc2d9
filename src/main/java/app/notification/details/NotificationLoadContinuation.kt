/*
 * Handles the result of loading one notification for the details presenter. On success it formats
 * the creation date, stores and shows a NotificationDetailsModel, and marks the notification read
 * if it was unread. If the notification has a single image file, it also sets the preview to
 * Loading and loads that file through FileLoadContinuation on the UI thread. On failure it shows a
 * Z6_2 built from the factory's message and the raw task error.
 */
package app.notification.details

import bolts.Task
import bolts.Continuation
import com.evrevex.mobileagent.io.model.notification.Notification
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.FileLoadContinuation
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.ImageState
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.NotificationDetailsPresenter
import com.evrevex.mobileagent.util.DateUtils
import com.google.android.gms.internal.measurement.Z6_2
import java.text.SimpleDateFormat
import java.util.Locale

class NotificationLoadContinuation<TTaskResult, TContinuationResult>(
    private val presenter: NotificationDetailsPresenter,
) : Continuation<TTaskResult, TContinuationResult> {

    override fun then(task: Task<TTaskResult>): TContinuationResult? {
        if (!task.isFaulted) {
            val notification = task.result as Notification
            // The pattern gives day.month.year hours:minutes:seconds, formatted in the server time
            // zone rather than the device's.
            val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault()).apply {
                timeZone = DateUtils.SERVER_TIME_ZONE
            }

            // The model is shown before any image load starts, so the text appears without waiting
            // for the file.
            presenter.viewModel = NotificationDetailsModel(
                id = notification.id,
                title = notification.title,
                text = notification.text,
                kind = notification.kind,
                isRead = notification.isRead,
                files = notification.files,
                date = notification.createdAt?.let(dateFormat::format),
                isImagePreview = findImagePreview(notification) != null
            ).also {
                presenter.viewState.showModel(it)
            }

            val imagePreview = findImagePreview(notification)
            val interactor = presenter.notificationsInteractor
            if (imagePreview != null) {
                // The copy changes only the preview state, and the stored model is replaced before
                // the file load is started.
                presenter.viewModel = presenter.viewModel
                    .copy(imagePreviewState = ImageState.Loading)
                    .also { presenter.viewState.showModel(it) }

                interactor.loadFile(imagePreview.id)
                    .continueWith(FileLoadContinuation<String?, Any?>(presenter), Task.UI_THREAD_EXECUTOR, null)
            }
            if (!notification.isRead) {
                // The id list always holds exactly one element, this notification's id.
                interactor.markNotificationsRead(listOf(notification.id))
            }
        } else {
            presenter.viewState.showError(Z6_2(
                presenter.errorMessageFactory.create(task.error),
                task.error
            ))
        }
        return null
    }
}
