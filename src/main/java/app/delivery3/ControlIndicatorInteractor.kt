package app.delivery3

import app.concurrent.ThreadPools
import app.data.RequestCache
import app.messages2.TextMessage
import app.repository.ApplicationRepository
import app.search2.ClientSearchInteractor
import bolts.Task
import cache.SerialStorage
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.util.TaskUtils
import java.util.concurrent.CopyOnWriteArrayList

class ControlIndicatorInteractor(
        val provider: RequestCache,
        val applicationRepository: ApplicationRepository,
        val creditControlCheckInteractor: CreditControlCheckInteractor,
        val clientSearchInteractor: ClientSearchInteractor,
        val deliveryInfoInteractor: DeliveryInfoInteractor,
        val cache: SerialStorage
) {
    interface Callback2 {
        fun onResult(message: TextMessage)
    }

    /**
     * Copy-on-write lets listeners be added or removed while they are being iterated.
     */
    val listeners = CopyOnWriteArrayList<ControlIndicatorInteractor.Callback2>()

    fun checkControlIndicator(application: DeliveryApplication, forced: Boolean): Task<ControlIndicatorInfo> {
        val interactor = creditControlCheckInteractor
        // Without full access upselling the indicator result is null.
        val task = if (!CreditControlCheckInteractor.hasFullAccessUpselling(application)) {
            Task.forResult<ControlIndicatorInfo>(null)
        } else {
            val current = application.controlIndicatorInfo
            // False when there is no saved indicator or it has no params; true only when saved
            // params differ from a freshly built request.
            val dirty = current?.params?.let { it != CreditControlCheckInteractor.buildCreditCheckRequest(application).params } ?: false
            // Unless forced, the check runs only for a saved indicator whose params match the current request
            if (!forced && (current == null || dirty)) {
                Task.forResult<ControlIndicatorInfo>(null)
            } else {
                // Safe from the non-null assertion here, because hasFullAccessUpselling already
                // required fixClientInfo.
                val request = CreditControlCheckInteractor.buildCreditCheckRequest(application)
                val userInteractor = interactor.userInteractor
                // Continues only after all three tasks succeed.
                TaskUtils.zip3(
                        userInteractor.checkOrderInfo()
                                .onSuccessTask(PresenterFactoryImpl(interactor, request, forced)),
                        interactor.orderInfoInteractor.applicationRepository.loadOrderInfo(),
                        userInteractor.checkOrderInfo()
                ).onSuccess { interactor.toControlIndicatorInfo(it.result, application, request) }
            }
        }
        // Every branch, including null results, goes through this continuation on the network
        // executor.
        return task
                .onSuccess(OfflineRequestsConverterProvider(application, forced, this), ThreadPools.networkExecutor, null)
    }
}
