package com.evrevex.mobileagent.ui.feature.services.serviceschoose

import app.ui.AppFeature
import app.ui.services.ServicesChooseView
import bolts.Task
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import org.javatuples.Sextet

@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any?): T = value as T

/**
 * The services choice's loaded data (ServicesChoosePresenter.loadData) put into the presenter and
 * shown, or the load's error (listview TaskContinuation 12's body).
 */
fun ServicesChoosePresenter.showLoaded(task: Task<*>): Any? {
    val presenter = this
    if (!task.isFaulted()) {
        presenter.lastApplication = (task.getResult() as Sextet<*, *, *, *, *, *>).value0 as NewApplication?
        presenter.originalApplication = (task.getResult() as Sextet<*, *, *, *, *, *>).value1 as NewApplication?
        presenter.orderInfo = (task.getResult() as Sextet<*, *, *, *, *, *>).value2 as OrderInfoResponse?
        presenter.directories = uncheckedCast((task.getResult() as Sextet<*, *, *, *, *, *>).value3)
        presenter.errorMessages = uncheckedCast((task.getResult() as Sextet<*, *, *, *, *, *>).value4)
        presenter.serviceInfos = uncheckedCast((task.getResult() as Sextet<*, *, *, *, *, *>).value5)

        // This is read before setExistingServices is called on the same
        // lastApplication. Keep this order so it holds the ids as loaded.
        presenter.initialServicesIds = presenter.lastApplication.servicesIds
        presenter.lastApplication.setExistingServices(
            uncheckedCast((task.getResult() as Sextet<*, *, *, *, *, *>).value5)
        )

        (presenter.viewState as ServicesChooseView).showData(
            presenter.buildItems(
                presenter.buildState(
                    presenter.lastApplication,
                    presenter.originalApplication
                )
            )
        )

        val webComponent = AppFeature.WEB_COMPONENT
        // The warning appears only when all three hold: the web component feature is
        // enabled, the sdk is initialized, and the application is not in edit mode.
        if (presenter.appProperties.permissions.contains(webComponent)
            && presenter.sdk.isInitialized
            && !presenter.lastApplication.isInEditMode
        ) {
            presenter.viewState.showErrorMessage("При изменении набора услуг, конфигурация продуктового предложения будет стерта")
        }
    } else {
        presenter.viewState.showError()
        presenter.viewState.showErrorMessage(presenter.errorMessageFactory.create(task.getError()))
    }
    return null
}
