package app.webcomponent2

import app.messages2.BaseMessage
import bolts.Task
import app.template.TemplateRepository
import com.evrevex.mobileagent.io.model.sdk.template.Template

class TemplateInteractor(
    val repository: TemplateRepository
) {
    /**
     * Steps run in sequence: the callable and the mapper on the background executor, then the
     * final step on the UI thread.
     */
    fun upload(template: Template): Task<Template> {
        val task = Task
            .call({ repository.insert(template) }, Task.BACKGROUND_EXECUTOR)
            .onSuccess({ requireTemplate(Task.forResult(repository.getTemplate(it.result))) }, Task.BACKGROUND_EXECUTOR, null)
        // The final step runs on the UI thread: the repository's listeners learn of the change.
        return task.onSuccess({
            repository.notifyTemplatesChanged()
            it.result
        }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Saves a template into the store that the templates list reads: one with id 0 gets a new id,
     * one with an id replaces the stored one. The task holds the template as stored.
     */
    fun saveTemplate(template: Template): Task<Template> = upload(template)

    fun getTemplate(id: Long): Task<Template> {
        // The lookup by id runs on the background executor so storage access stays off the UI
        // thread.
        return Task
            .call({ repository.getTemplate(id) }, Task.BACKGROUND_EXECUTOR)
            .onSuccess { requireTemplate(it) }
    }

    companion object {
        @JvmStatic
        fun requireTemplate(task: Task<*>): Template {
            val result = task.result as Template?
            // A missing template becomes a thrown error instead of a null return.
            if (result == null) {
                throw BaseMessage("При получении данных произошла ошибка")
            }
            return result
        }
    }
}
