/*
 * Keeps the subscription service data in memory. At construction it reads the data from serial
 * storage under "subscription_service_data", or builds it from fresh search params. setData and
 * reset update memory first and notify their own listener list on the caller's thread. Only then
 * do they write or delete the stored copy.
 */
package app.repository

import cache.SerialStorage
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.SubscriptionServiceData
import java.util.concurrent.CopyOnWriteArrayList

public class SubscriptionServiceStore(private val cache: SerialStorage) {

    val subscriptionListeners = CopyOnWriteArrayList<SubscriptionServiceStore.SubscriptionListener>()
    val resetListeners = CopyOnWriteArrayList<SubscriptionServiceStore.SubscriptionResetListener>()
    var data = (cache.read("subscription_service_data") as SubscriptionServiceData?) ?: SubscriptionServiceData(ClientSearchParams.create())
        /**
         * Only setData and reset can change it.
         */
        private set

    public fun reset() {
        data = SubscriptionServiceData(ClientSearchParams.create())
        resetListeners.forEach { it.onReset() }
        cache.delete("subscription_service_data")
    }

    public fun setData(data: SubscriptionServiceData) {
        this.data = data
        subscriptionListeners.forEach { it.onChanged(data) }
        cache.write(data, "subscription_service_data")
    }

    public interface SubscriptionListener {
        public fun onChanged(data: SubscriptionServiceData?)
    }

    public interface SubscriptionResetListener {
        public fun onReset()
    }
}
