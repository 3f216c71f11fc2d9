/*
 * Loads the template list for TemplatesView and loads it again whenever the repository reports a
 * change. It renames a template by uploading a copy with the new name. The repository listener is
 * added at construction and removed in onDestroy. Each load waits on the templates read and on the
 * web component load, then updates the view on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.sdk.templates

import app.ui.ErrorMessageResolver
import bolts.Task
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import app.webcomponent2.TemplateInteractor
import app.webcomponent2.WebComponentLoader
import java.util.concurrent.Callable
import moxy.InjectViewState
import app.navigation.Router
import app.template.TemplateRepository
import app.templates.TemplatesView
import app.webcomponent.WebComponentParams
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.sdk.template.Template

@InjectViewState
class TemplatesPresenter(
    private val initInteractor: WebComponentLoader,
    val templatesInteractor: TemplateInteractor,
    private val templatesRepository: TemplateRepository,
    private val errorMessageFactory: ErrorMessageResolver,
    val router: Router
) : BasePresenter<TemplatesView>() {

    private val repositoryListener: TemplateRepository.TemplateChangeListener =
        object : TemplateRepository.TemplateChangeListener {
            override fun onChanged() {
                loadTemplates()
            }
        }

    init {
        templatesRepository.listeners.add(repositoryListener)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadTemplates()
    }

    fun loadTemplates() {
        viewState.showLoading()
        val repository = templatesInteractor.repository
        // getTemplates runs on the background executor, so the caller's thread is not blocked.
        val templatesTask = Task.call(Callable { repository.getTemplates() }, Task.BACKGROUND_EXECUTOR)
        TaskUtils.zip2(
            templatesTask,
            initInteractor.load(WebComponentParams())
        ).continueWith({ task ->
            if (task.isFaulted) {
                viewState.showMessage(errorMessageFactory.create(task.error))
                viewState.showItems(arrayListOf())
            } else {
                viewState.showItems(task.result.value0.mapTo(ArrayList()) { GenericValueItem<Any>(1, it) })
            }
            viewState.hideLoading()
            null
        }, Task.UI_THREAD_EXECUTOR, null)
    }

    /** Saves the template under its id with the new name; the list reloads when the upload is done. */
    fun renameTemplate(template: Template, name: String?): Task<Template> =
        templatesInteractor.upload(template.copy(name = name))

    override fun onDestroy() {
        templatesRepository.listeners.remove(repositoryListener)
        super.onDestroy()
    }

}
