package delivery.courierservice

import app.validation.ValidationException
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.ui.feature.delivery.courier_service_method.CourierServiceMethodPresenter
import extensions.orZero

/**
 * The check of a way of receipt picked on the courier service method screen, against what the
 * presenter loaded: the service must have terms for the way, and a postamat takes at most the
 * dictionary's number of devices that are not small pieces.
 */
class ServicesViewModel(
    private val presenter: CourierServiceMethodPresenter,
    private val type: DeliveryType
) {

    fun validate(): List<Throwable> {
        val errors = ArrayList<Throwable>()
        val terms = when (type) {
            DeliveryType.PARTNER_COURIER -> presenter.termsCourier
            DeliveryType.PARTNER_PICKUP -> presenter.termsPickup
            DeliveryType.POSTAMAT -> presenter.termsPostamat
            else -> emptyList()
        }
        if (terms.isEmpty()) {
            errors.add(ValidationException("Служба доставки не предлагает этот способ получения"))
        }
        val maxPostamatCount = presenter.deliveryDict.maxPostamatCount
        if (type == DeliveryType.POSTAMAT && maxPostamatCount != null) {
            val count = presenter.application.chooseDevices.filter { !it.isSmallPiece }.sumOf { it.quantity.orZero() }
            if (count > maxPostamatCount) {
                errors.add(ValidationException("В постамат можно отправить не более $maxPostamatCount устройств"))
            }
        }
        return errors
    }
}
