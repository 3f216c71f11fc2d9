/*
 * Requests the delivery dictionary from api/mobile/get.delivery.dict, adds no fields of its own,
 * and marks the request cacheable.
 */
package com.evrevex.mobileagent.net.entity.delivery

import com.evrevex.mobileagent.net.entity.JsonRequest

class GetDeliveryDictRequest : JsonRequest<GetDeliveryDictResponse>(
        GetDeliveryDictResponse::class.java,
        "api/mobile/get.delivery.dict"
) {

    override fun isCacheable() = true

}
