/*
 * Finishes a file download task for the notification details presenter. It always clears the
 * loading flag first. On success it shows the file at the returned path, but only if that file
 * exists. On failure it shows a message that the presenter's factory builds from the task's error.
 */
package app.notification.details

import bolts.Task
import bolts.Continuation
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.NotificationDetailsPresenter
import java.io.File

class FileDownloadContinuation<TTaskResult, TContinuationResult>(
    private val presenter: NotificationDetailsPresenter,
) : Continuation<TTaskResult, TContinuationResult> {

    override fun then(task: Task<TTaskResult>): TContinuationResult? {
        presenter.viewState.setLoading(false)
        if (!task.isFaulted) {
            // The result must be a non-null String path, since the cast to String fails on null.
            val path = task.result as String
            val file = File(path)
            if (file.exists()) {
                presenter.viewState.showFile(file)
            }
        } else {
            val message = presenter.errorMessageFactory.create(task.error)
            presenter.viewState.showErrorMessage(message)
        }
        // A continuation chained after this one always receives null.
        return null
    }
}
