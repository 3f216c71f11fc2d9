package pickup

import app.ui.dispatch.PickupPointDetailsModel
import com.evrevex.mobileagent.io.model.delivery.PickupPoint

/**
 * What the pickup point details screen holds: the point shown (which the select button hands
 * back) and the details model built from it, null until built.
 */
class PickupPointState(var pickupPoint: PickupPoint?) {
    var model: PickupPointDetailsModel? = null
}
