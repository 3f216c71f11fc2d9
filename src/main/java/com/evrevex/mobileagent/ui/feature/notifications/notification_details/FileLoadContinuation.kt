package com.evrevex.mobileagent.ui.feature.notifications.notification_details

import bolts.Continuation
import bolts.Task
import java.io.File

/** Puts the loaded preview file (or the failure) into the details model and shows it. */
class FileLoadContinuation<TTaskResult, TContinuationResult>(
    private val presenter: NotificationDetailsPresenter,
) : Continuation<TTaskResult, TContinuationResult> {

    override fun then(task: Task<TTaskResult>): TContinuationResult? {
        val state = if (!task.isFaulted && task.result != null) ImageState.Loaded(File(task.result as String)) else ImageState.Error
        presenter.viewModel = presenter.viewModel.copy(imagePreviewState = state)
        presenter.viewState.showModel(presenter.viewModel)
        return null
    }
}
