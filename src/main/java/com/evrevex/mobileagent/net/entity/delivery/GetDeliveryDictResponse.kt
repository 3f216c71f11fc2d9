/*
 * Holds the delivery dictionary reply as three nullable lists and one nullable count. The private
 * setters leave callers able only to read them, and toDeliveryDict passes all four on.
 */
package com.evrevex.mobileagent.net.entity.delivery

import com.evrevex.mobileagent.io.model.directory.AccountPaymentMethodInfo
import com.evrevex.mobileagent.io.model.directory.DeliveryMethodInfo
import com.evrevex.mobileagent.io.model.directory.DeliveryState
import com.evrevex.mobileagent.net.entity.JsonResponse

class GetDeliveryDictResponse : JsonResponse<Any>() {

    var deliveryStates: List<DeliveryState>? = null
        private set

    var deliveryMethods: List<DeliveryMethodInfo>? = null
        private set

    var accountPaymentMethods: List<AccountPaymentMethodInfo>? = null
        private set

    var maxPostamatCount: Int? = null
        private set

}
