package com.evrevex.mobileagent.ui.feature.sdk.web

import app.repository.ApplicationRepository
import app.ui.ErrorMessageResolver
import app.webcomponent.WebComponentParams
import app.webcomponent.WebComponentView
import app.webcomponent2.TemplateInteractor
import app.webcomponent2.WebComponentLoader
import bolts.Task
import com.evrevex.mobileagent.io.model.sdk.template.Template
import com.evrevex.mobileagent.presenter.BasePresenter
import moxy.InjectViewState
import ru.rt.webcomponent.WebComponentSDK
import ru.rt.webcomponent.callback.PocExportCallback
import ru.rt.webcomponent.WebComponentConfig
import ru.rt.webcomponent.getCheck
import ru.rt.webcomponent.init

/**
 * Created through PresenterFactory from the fragment's arguments. Any of templateId, applicationId
 * or params may be null.
 */
@InjectViewState
class WebComponentPresenter(
    val templateId: Long?,
    val applicationId: String?,
    val params: WebComponentParams?,
    val sdk: WebComponentSDK,
    val initInteractor: WebComponentLoader,
    val templatesInteractor: TemplateInteractor,
    val applicationRepository: ApplicationRepository,
    val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<WebComponentView>() {

    var template: Template? = null

    val callback = object : PocExportCallback {
        override fun onError(error: Exception) {
            viewState.showError(errorMessageFactory.create(error))
        }

        override fun onResult(data: String) {
            sdk.getCheck().continueWith({ viewState.showMessage(data) }, Task.UI_THREAD_EXECUTOR, null)
        }
    }

    /**
     * Subscribes at construction, so SDK results reach this presenter's view state for its whole
     * life. onDestroy undoes this.
     */
    init {
        sdk.subscribe(callback)
    }

    /**
     * The init task is returned, so later steps run only after the SDK has been initialised with
     * this config.
     */
    fun initSdk(task: Task<WebComponentConfig>): Task<Void> {
        return sdk.init(task.result)
    }

    /** The template opened from the SDK main screen, kept for the page's export. */
    fun onTemplateLoaded(task: Task<Template>) {
        template = task.result
    }

    override fun onDestroy() {
        // Unsubscribes before resetting the SDK, so the callback is detached when reset runs.
        sdk.unsubscribe(callback)
        sdk.reset()
        super.onDestroy()
    }

    interface PresenterFactory {
        fun create(
            templateId: Long?,
            applicationId: String?,
            params: WebComponentParams?
        ): WebComponentPresenter
    }
}
