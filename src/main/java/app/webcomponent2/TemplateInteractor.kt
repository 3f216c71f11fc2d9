package app.webcomponent2

import app.common.TaskContinuations
import app.dao.FlatStateDeleteCallable
import app.dao.HouseCardCleanupCallable
import app.presenter.factories.ProviderSwitch
import app.equipment2.TaskResultMapper
import bolts.Task
import app.template.TemplateRepository
import app.template.TemplateResultMapper
import com.evrevex.mobileagent.io.model.sdk.template.Template

class TemplateInteractor(
    private val templatesRepository: TemplateRepository
) {
    /**
     * Steps run in sequence: the callable and the mapper on the background executor, then the
     * final step on the UI thread.
     */
    fun upload(template: Template): Task<Template> {
        val task = Task
            .call(FlatStateDeleteCallable(1, templatesRepository, template), Task.BACKGROUND_EXECUTOR)
            .onSuccess(TemplateResultMapper(0, templatesRepository), Task.BACKGROUND_EXECUTOR, null)
        // The final step runs on the UI thread
        return TaskContinuations.continueOnSuccess(
            task,
            ProviderSwitch(12, templatesRepository),
            Task.UI_THREAD_EXECUTOR
        )
    }

    fun getTemplate(id: Long): Task<Template> {
        // The lookup by id runs on the background executor so storage access stays off the UI
        // thread.
        return Task
            .call(HouseCardCleanupCallable(1, id, templatesRepository), Task.BACKGROUND_EXECUTOR)
            .onSuccess(TaskResultMapper(11))
    }
}
