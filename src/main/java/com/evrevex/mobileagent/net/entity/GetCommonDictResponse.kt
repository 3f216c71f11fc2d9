/*
 * Holds the three directory lists of the shared dictionary reply; each list starts null and has a
 * private setter, so readers must handle a missing list.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.io.model.directory.NotifyKindInfo
import com.evrevex.mobileagent.io.model.directory.NotifyTypeInfo
import com.evrevex.mobileagent.io.model.directory.OrderDeviceSaleState

internal class GetCommonDictResponse : JsonResponse<Any>() {

    var notifyKinds: List<NotifyKindInfo>? = null
        private set
    var notifyTypes: List<NotifyTypeInfo>? = null
        private set
    var orderDeviceSaleStates: List<OrderDeviceSaleState>? = null
        private set
}
