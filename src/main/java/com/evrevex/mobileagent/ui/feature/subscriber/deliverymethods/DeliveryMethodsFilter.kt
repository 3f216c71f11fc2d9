@file:JvmName("DeliveryMethodsFilter")

package com.evrevex.mobileagent.ui.feature.subscriber.deliverymethods

import bolts.Task
import com.evrevex.mobileagent.io.model.AccountDeliveryMethod
import com.evrevex.mobileagent.util.CollectionUtils

/** The account's delivery methods that are still open, by id (was app.ui.ResultMapper 4). */
fun openDeliveryMethods(task: Task<*>): HashMap<String, AccountDeliveryMethod> {
    val hashMap = HashMap<String, AccountDeliveryMethod>()
    val map = task.result as Map<String, AccountDeliveryMethod>?
    if (CollectionUtils.isMapNotEmpty(map)) {
        for ((key, value) in map!!) {
            // Closed delivery methods are dropped. A null or empty map gives an empty
            // map.
            if (!value.isClose) {
                hashMap[key] = value
            }
        }
    }
    return hashMap
}
