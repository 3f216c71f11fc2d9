/*
 * Loads the organisation list once, when the first view attaches, maps it with OrgsListMapper, and
 * passes either the mapped methods or a resolved error message to the view. The last continuation
 * runs on the UI thread, so both view calls happen there.
 */
package com.evrevex.mobileagent.ui.feature.delivery.orgs_delivery

import bolts.Task
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.ErrorMessageResolver
import app.ui.delivery.DeliveryMethodsView
import app.delivery3.DeliveryOrgsInteractor
import deliveryorgs.OrgsListMapper
import moxy.InjectViewState

@InjectViewState
class DeliveryMethodsPresenter(
    private val deliveryOrgsInteractor: DeliveryOrgsInteractor,
    private val errorMessageFactory: ErrorMessageResolver,
) : BasePresenter<DeliveryMethodsView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showLoading()
        deliveryOrgsInteractor.getOrgsList(true)
            .onSuccess(OrgsListMapper(false))
            .continueWith({ task ->
                if (task.isFaulted) {
                    viewState.showError(errorMessageFactory.create(task.error))
                } else {
                    viewState.showMethods(task.result)
                }
                // The continuation's result is never used; null only satisfies the Task's return
                // type.
                null
            }, Task.UI_THREAD_EXECUTOR, null)
    }
}
