/*
 * Turns the finished installation-payments load into the installation-payment section of the
 * presenter's model and shows it. A cancelled or faulted task becomes an Error state. A successful
 * one becomes Content and also sets the application's isInstallationPaymentRequired flag. It
 * returns null, since the result feeds only the UI.
 */
package com.evrevex.mobileagent.ui.feature.services

import app.order2.InstallationPaymentsLoader
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.util.CollectionUtils
import java.util.concurrent.CancellationException

class InstallationPaymentContinuation<TTaskResult, TContinuationResult>(
    private val presenter: ServicesRootPresenter
) : Continuation<TTaskResult, TContinuationResult> {

    override fun then(task: Task<TTaskResult>): TContinuationResult? {
        when {
            // Checked first because a cancelled task has no error of its own, so a new
            // CancellationException is put into the Error state.
            task.isCancelled() -> presenter.showState(
                ServicesRootPresenter.createModel(
                    presenter,
                    _installationPaymentState = InstallationPaymentState.Error(CancellationException())
                )
            )
            !task.isFaulted() -> {
                // The cast ignores TTaskResult; a result of any other type throws
                // ClassCastException here.
                val payments = task.getResult() as InstallationPaymentsLoader.InstallationPayments
                val isCompleted = payments.complete
                val isSelected = presenter.application.installationPayment != null
                val content = InstallationPaymentState.Content(isCompleted, isSelected)
                // True only when the load is complete and has payments; a complete load with zero
                // payments gives false.
                presenter.application.isInstallationPaymentRequired =
                    isCompleted && CollectionUtils.isNotEmpty(payments.payments)
                presenter.showState(
                    ServicesRootPresenter.createModel(presenter, _installationPaymentState = content)
                )
            }
            else -> presenter.showState(
                ServicesRootPresenter.createModel(
                    presenter,
                    _installationPaymentState = InstallationPaymentState.Error(task.getError())
                )
            )
        }
        return null;
    }
}
