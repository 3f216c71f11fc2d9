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
import app.delivery2.DeliveryOrderBuilder
import app.messages2.ConfirmMessage
import com.evrevex.mobileagent.io.model.BooleanResult
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.Confirm
import com.evrevex.mobileagent.io.model.ConfirmType
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.directory.DeliveryDict
import com.evrevex.mobileagent.net.entity.delivery.OrderCheckDuplicateRequest
import com.evrevex.mobileagent.net.entity.delivery.OrderSaveRequest
import kotlin.jvm.internal.Ref
import org.javatuples.Pair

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
    @JvmField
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

    /**
     * The save's first step: the client's services found again by the kept search parameters (an
     * empty list without them or without a chosen client), and the delivery dictionary.
     */
    fun loadClientServices(deliveryApplication: DeliveryApplication): Task<Pair<List<FixClientInfo>, DeliveryDict>> {
        val clientSearchTask: Task<List<FixClientInfo>>
        // A search runs only with cached search params and fix client info. Otherwise an
        // empty list stands in, so zip2 still gets two results.
        val searchParams = cache.read("delivery_client_search_params") as ClientSearchParams?
        if (searchParams != null && deliveryApplication.fixClientInfo != null) {
            clientSearchInteractor.params = searchParams
            clientSearchTask = clientSearchInteractor.search(true)
                    .continueWith { if (it.isFaulted || it.result == null) emptyList() else it.result }
        } else {
            clientSearchTask = Task.forResult(emptyList())
        }
        return TaskUtils.zip2(clientSearchTask, deliveryInfoInteractor.getDeliveryDict())
    }

    /**
     * When flag is false, no check is made and the result is always BooleanResult.SUCCESS. Else
     * the server is asked whether the order duplicates earlier ones; found duplicates stop the
     * save with a question (the agent may send the order anyway).
     */
    fun checkDuplicates(flag: Boolean, deliveryApplication: DeliveryApplication, second: Ref.ObjectRef<List<FixClientInfo>?>, third: Ref.ObjectRef<DeliveryDict?>): Task<BooleanResult> {
        if (!flag) {
            return Task.forResult(BooleanResult.SUCCESS)
        }
        // The services list may be null, but the dictionary must be present.
        val services = second.element
        val dict = requireNotNull(third.element)
        val request = OrderCheckDuplicateRequest(DeliveryOrderBuilder.instance.buildOrder(deliveryApplication, services, dict))
        // The duplicate check is sent with a null cache policy.
        return provider.load<OrderCheckDuplicateRequest.Response>(request, null).onSuccess { duplicatesOf(it.result) }
    }

    /** Items and the dictionary are read from their refs when this runs: earlier steps filled them. */
    fun saveOrder(deliveryApplication: DeliveryApplication, items: Ref.ObjectRef<List<FixClientInfo>?>, dictionary: Ref.ObjectRef<DeliveryDict?>): Task<OrderSaveRequest.Response> {
        val buildOrder = DeliveryOrderBuilder.instance.buildOrder(deliveryApplication, items.element, requireNotNull(dictionary.element))
        return provider.load<OrderSaveRequest.Response>(OrderSaveRequest(buildOrder), null)
    }

    companion object {
        /** No duplicate passes; else a question of type OrderDuplicates naming them. */
        @JvmStatic
        fun duplicatesOf(response: OrderCheckDuplicateRequest.Response): BooleanResult {
            val ids = response.entities.orEmpty().mapNotNull { it.id }
            if (ids.isEmpty()) {
                return BooleanResult.SUCCESS
            }
            throw ConfirmMessage(Confirm(ConfirmType.OrderDuplicates, null,
                    "Найдены заявки на доставку этому клиенту: № " + ids.joinToString(", № ") + ". Создать заявку?"))
        }

        /** The saved order's answer as the message the agent is shown. */
        @JvmStatic
        fun savedMessage(response: OrderSaveRequest.Response): BooleanResult =
                BooleanResult(true, "Заявка на доставку № " + response.result + " создана")
    }
}
