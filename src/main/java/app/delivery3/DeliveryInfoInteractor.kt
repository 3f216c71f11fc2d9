/*
 * Loads the delivery dictionary through the request cache, using a cached copy before the network,
 * and converts the response's result into a DeliveryDict.
 */
package app.delivery3

import app.data.RequestCache
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.directory.DeliveryDict
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryDictRequest
import com.evrevex.mobileagent.net.entity.delivery.toDeliveryDict

class DeliveryInfoInteractor(
        val provider: RequestCache
) {
    fun getDeliveryDict(): Task<DeliveryDict> = provider.load(GetDeliveryDictRequest(), CachePolicy.CACHE_ELSE_NETWORK).onSuccess { x -> x.result.toDeliveryDict() }
}
