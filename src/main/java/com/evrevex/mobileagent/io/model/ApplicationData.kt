/*
 * Mutable holder that groups an application with its order, order info, settings and worker; every
 * field starts null and isWebComponent starts false.
 */
package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.io.bean.OrderBean
import com.evrevex.mobileagent.net.entity.OrderInfoResponse

class ApplicationData {

    var application: NewApplication? = null

    var order: OrderBean? = null
    var orderInfo: OrderInfoResponse? = null
    var orderSettings: OrderSettings? = null
    var user: WorkerInfo? = null

    var readonly: String? = null
    var isWebComponent: Boolean = false
}
