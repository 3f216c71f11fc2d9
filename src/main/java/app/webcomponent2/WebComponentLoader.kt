package app.webcomponent2

import app.config2.UserContext
import app.data.RequestCache
import app.order2.OrderInfoInteractor as ServiceConnectRules
import app.order2.TechCapabilityInteractor
import app.order2.WorkerSessionRepository
import app.repository.ApplicationRepository
import app.rx.operators.TaskDispatcher
import bolts.Task
import app.webcomponent.WebComponentParams
import com.evrevex.mobileagent.util.TaskUtils
import ru.rt.webcomponent.WebComponentConfig

class WebComponentLoader(
    private val orderInfoInteractor: ServiceConnectRules,
    private val userInteractor: WorkerSessionRepository,
    private val techInteractor: TechCapabilityInteractor,
    private val applicationRepository: ApplicationRepository,
    private val provider: RequestCache,
    private val userContext: UserContext
) {
    /**
     * Builds the web component config from worker data, the cached application, order info and
     * tech capability, combined into one task with the given params.
     */
    fun load(webComponentParams: WebComponentParams): Task<WebComponentConfig> {
        val task = TaskUtils.zip4(
            userInteractor.workerData,
            Task.forResult(applicationRepository.application),
            orderInfoInteractor.applicationRepository.loadOrderInfo(),
            techInteractor.loadTechCapability(true)
        )
            .onSuccess(TaskDispatcher(11, this, webComponentParams))
        return task
    }
}
