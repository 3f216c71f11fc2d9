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
import ru.rt.webcomponent.model.entities.Check
import ru.rt.webcomponent.model.entities.Poc
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import java.util.Locale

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
            sdk.getCheck().continueWith({ saveTemplate(data, it) }, Task.UI_THREAD_EXECUTOR, null)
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
     * this config. The page's template puts its offers into the config.
     */
    fun initSdk(task: Task<WebComponentConfig>): Task<Void> {
        val config = task.result
        return sdk.init(template?.let { config.copy(productOfferCfg = listOf(Poc(it.data))) } ?: config)
    }

    /**
     * The page's export is saved as a template with its check: an opened template keeps its id and
     * name, else a new one is made. Then the name is asked.
     */
    fun saveTemplate(poc: String, task: Task<Check>): Any {
        // On failure the error goes to the view and no template is saved.
        if (!task.isFaulted) {
            val check = task.result
            // The city name stays null when the application has no connection address or the
            // address has no city.
            val city = applicationRepository.application.connectionAddress?.city?.name
            // Summaries are stored multiplied by 100. A null summary stays null.
            val template = Template(this.template?.id ?: 0, poc, this.template?.name, city,
                check.oneTimeSummary?.let { Math.round(it.toDouble() * 100.0) }, check.recurringSummary?.let { Math.round(it.toDouble() * 100.0) },
                Poc(poc).codeNames)
            return templatesInteractor.saveTemplate(template).onSuccess({
                onTemplateSaved(it)
                viewState.showMessage(it.result.name ?: "")
            }, Task.UI_THREAD_EXECUTOR, null)
        }
        viewState.showError(errorMessageFactory.create(task.error))
        return Unit
    }

    /** The saved template is the page's from now on; its name, or "Шаблон <id>", is the title. */
    fun onTemplateSaved(task: Task<Template>) {
        val template = task.result
        this.template = template
        // A blank name falls back to the template id, for example id 42 gives "Шаблон 42".
        val name = if (StringUtils.isNotEmpty(template.name)) template.name!! else String.format(Locale.getDefault(), "Шаблон %d", template.id)
        viewState.showTitle(name)
    }

    /**
     * The template opened from the SDK main screen, kept for the page's export; its offers are
     * sent to the page. A failed load shows the error.
     */
    fun onTemplateLoaded(task: Task<Template>) {
        if (!task.isFaulted) {
            template = task.result
            sdk.setPocConfig(task.result.data)
        } else {
            viewState.showError(errorMessageFactory.create(task.error))
        }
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
