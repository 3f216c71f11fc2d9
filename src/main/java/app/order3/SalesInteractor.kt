/*
 * Loads the sale actions and sale schemas offered to the current worker. Both loads share one
 * bolts chain. The worker data goes through WorkerSessionProviderCallback together with a holder
 * that the final mapper also receives. priceStep then runs EquipmentSearchFunction to fetch price
 * versions with order info, and the mapper turns that pair into the result. A failed step skips
 * the later ones and surfaces in the returned task.
 */
package app.order3

import app.data.RequestCache
import app.delivery3.TaskResultToSuccessMapper
import app.order2.OrderInfoInteractor
import app.order2.WorkerSessionProviderCallback
import app.order2.WorkerSessionRepository
import app.repository.EquipmentOrderStore
import app.search2.EquipmentSearchFunction
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.device.SearchPriceRequest
import org.javatuples.Pair
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended
import kotlin.jvm.internal.Ref.ObjectRef as ValueHolder

class SalesInteractor constructor(
    val userInteractor: WorkerSessionRepository,
    val orderInfoInteractor: OrderInfoInteractor,
    val orderRepository: EquipmentOrderStore,
    val provider: RequestCache
) {

    fun loadSaleActions(
        fromSellerId: Long?,
        policy: Int?,
        cachePolicy: Int?,
        invalidate: Boolean
    ): Task<List<SaleActionExtended>> {
        // The same holder instance is passed to the first and last steps of the chain.
        val workerHolder = ValueHolder<Any?>()
      // fromSellerId, policy and invalidate feed priceStep as the model id, the condition id and
      // the universal-client flag. The mapper gets cachePolicy and policy.
      return   userInteractor.workerData
      .onSuccess(WorkerSessionProviderCallback(workerHolder, 1))
           .onSuccessTask(priceStep(fromSellerId, policy, invalidate))
           .onSuccess(SaleActionsMapper(workerHolder, cachePolicy, this, policy))
    }

    fun loadSaleSchemas(iAmSellerId: Long?, cachePolicy: Int?, invalidate: Boolean): Task<List<SaleSchema>> {
        val workerHolder = ValueHolder<Any?>()
        // Here cachePolicy is the condition id for priceStep, and the mapper receives invalidate
        // instead of a second policy.
        return userInteractor.workerData
             .onSuccess(WorkerSessionProviderCallback(workerHolder, 1))
        .onSuccessTask(priceStep(iAmSellerId, cachePolicy, invalidate))
            .onSuccess(TaskResultToSuccessMapper(workerHolder, cachePolicy, invalidate))

    }

    /**
     * The middle step of both loads, EquipmentSearchFunction's kind 1: the price versions of a model
     * in a condition for the sale's region (`api/mobile/search.price`), with the order info that
     * names their sale schemas and actions; typed for the chain (the function is a raw continuation).
     */
    @Suppress("UNCHECKED_CAST")
    private fun priceStep(modelId: Long?, conditionId: Int?, universalClient: Boolean) =
        EquipmentSearchFunction(this, modelId, conditionId, universalClient, 1)
            as Continuation<WorkerInfo, Task<Pair<SearchPriceRequest.Response, OrderInfoResponse>>>

    class SaleSchemaNameComparator : Comparator<SaleSchema> {

        override fun compare(o1: SaleSchema, o2: SaleSchema): Int {
            // Sorts schemas by name ignoring case, so "beta" comes before "Gamma".
            return String.CASE_INSENSITIVE_ORDER.compare(o1.name, o2.name)
        }
    }
}
