package com.evrevex.mobileagent.ui.feature.delivery.orgs_takeaway

import bolts.Task
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.ErrorMessageResolver
import app.delivery3.DeliveryOrgsInteractor
import moxy.InjectViewState
import app.takeaway.TakeAwayOrgsView

@InjectViewState
class TakeAwayOrgsPresenter(
    private val deliveryOrgsInteractor: DeliveryOrgsInteractor,
    private val errorMessageFactory: ErrorMessageResolver,
) : BasePresenter<TakeAwayOrgsView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showLoading()
        // The first onSuccess passes the result on unchanged, and the second builds the take-away
        // model. On failure both are skipped, and the continuation on the UI thread shows the
        // error.
        deliveryOrgsInteractor.getOrgsList(true)
            .onSuccess { task -> task.result }
            .onSuccess { task -> deliveryOrgsInteractor.buildTakeAwayModel(task.result) }
            .continueWith({ task ->
                if (task.isFaulted) {
                    viewState.showError(errorMessageFactory.create(task.error))
                } else {
                    val model = task.result
                    // If the orgs are missing or empty, or there is no default org, the user is
                    // sent to the branch list, which may itself be null or empty.
                    if (model.orgs.isNullOrEmpty() || model.defaultOrg == null) {
                        viewState.navigateToBranchesOrgsList(model.orgs)
                    } else {
                        viewState.navigateToRestsPresenter(model.defaultOrg)
                    }
                }
                null
            }, Task.UI_THREAD_EXECUTOR, null)
    }
}
