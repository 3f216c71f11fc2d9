package app.order2

import app.delivery3.DeliveryInfoInteractor
import app.data.RequestCache
import com.evrevex.mobileagent.io.model.Stats
import com.evrevex.mobileagent.util.TaskUtils
import kotlin.jvm.internal.Ref
import app.clientservice.ServiceOptionsFunction

class StatsLoader(
	val userInteractor: UserInteractor,
	val orderInfoInteractor: OrderInfoInteractor,
	val deliveryInfoInteractor: DeliveryInfoInteractor,
	val provider: RequestCache
) {
	fun loadStats(dateFrom: Long, dateTo: Long, useCache: Boolean): bolts.Task<List<Stats>> {
		// общее значение между шагами цепочки
		val holder = Ref.ObjectRef<Any?>()
		// Both dictionaries load together; nothing after this starts until both finish.
		val dictionaryTask = TaskUtils.zip2(
			orderInfoInteractor.applicationRepository.loadOrderInfo(),
			deliveryInfoInteractor.getDeliveryDict()
		).onSuccess(ServiceOptionsFunction(5))
		// The order is fixed: dictionaries, then WorkerInfoStoreFunction, then the stats load for
		// the date range and cache flag, then the final mapping.
		val statsTask = dictionaryTask.onSuccessTask(WorkerInfoStoreFunction(holder, 0))
			.onSuccessTask(
				OrderStatsLoader(dateFrom, dateTo, this, useCache)
			).onSuccess(OrderStatsMapper(holder, 0))
		return statsTask
	}
}
