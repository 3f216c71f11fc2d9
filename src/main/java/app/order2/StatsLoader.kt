/*
 * Builds statistics for a date range as one task chain. Order info and the delivery dictionary
 * load together, then a step given a shared holder runs, then order stats load for the range, and
 * the last step combines the holder with those stats. A failure at any step skips the later ones
 * and faults the returned task.
 */
package app.order2

import app.delivery3.DeliveryInfoInteractor
import app.data.RequestCache
import com.evrevex.mobileagent.io.model.Stats
import com.evrevex.mobileagent.util.TaskUtils
import kotlin.jvm.internal.Ref

class StatsLoader(
	@JvmField val userInteractor: WorkerSessionRepository,
	val orderInfoInteractor: OrderInfoInteractor,
	val deliveryInfoInteractor: DeliveryInfoInteractor,
	@JvmField val provider: RequestCache
) {
	fun loadStats(dateFrom: Long, dateTo: Long, useCache: Boolean): bolts.Task<List<Stats>> {
		// общее значение между шагами цепочки
		val holder = Ref.ObjectRef<Any?>()
		val dictionaryTask = TaskUtils.zip2(
			orderInfoInteractor.applicationRepository.loadOrderInfo(),
			deliveryInfoInteractor.getDeliveryDict()
		).onSuccess { dictionaries(it) }
		@Suppress("UNCHECKED_CAST")
		val statsTask = dictionaryTask.onSuccessTask { WorkerInfoStoreFunction(holder, 0).then(it) as bolts.Task<Any?> }
			.onSuccessTask {
				// useCache is passed on to the order-stats step together with the date range.
				OrderStatsLoader(dateFrom, dateTo, this, useCache).then(it) as bolts.Task<Any?>
			}.onSuccess { OrderStatsLoader.toStats(holder, it) }
		return statsTask
	}

	companion object {
		/** The order info and delivery dictionary, loaded together, as one Pair. */
		@JvmStatic
		fun dictionaries(task: bolts.Task<org.javatuples.Pair<com.evrevex.mobileagent.net.entity.OrderInfoResponse, com.evrevex.mobileagent.io.model.directory.DeliveryDict>>): Pair<Any?, Any?> =
			Pair(task.result.value0, task.result.value1)
	}
}
